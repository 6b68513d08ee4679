package com.solnelix.aiiscektanggalkeluar;

public final class R {
    private R() {}

    public static final class id {
        public static final int buttonCek = 0x7f080062;
        public static final int editTextIDAki = 0x7f0800b1;
        public static final int textViewBukti = 0x7f0801bb;
        public static final int textViewDealer = 0x7f0801bc;
        public static final int textViewIdAki = 0x7f0801bd;
        public static final int textViewKantor = 0x7f0801be;
        public static final int textViewTanggal1 = 0x7f0801bf;
        public static final int textViewTanggal2 = 0x7f0801c0;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 0x7f0b001c;

        private layout() {}
    }

    public static final class mipmap {
        public static final int logo_aiis = 0x7f0d0000;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 0x7f0f001c;

        private string() {}
    }
}
