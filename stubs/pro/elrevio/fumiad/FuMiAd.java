// Stand-in for pro.elrevio.fumiad.FuMiAd (FuMi ad SDK): the SDK's entry; sConfig holds the sizes its ad server sends.
package pro.elrevio.fumiad;

public class FuMiAd {

    /**
     * The ad server's configuration. There is no ad server here: the sizes are the SDK's defaults, in dp.
     */
    public static Config sConfig = new Config();

    public static class Config {

        /** Width and height of the skip button ("跳过"), the size a splash ad uses. */
        private int xin_daXiao_kaiPing_kuan = 72;
        private int xin_daXiao_kaiPing_gao = 32;
        /** Side of the close button ("x"), the size a pop-up ad uses. */
        private int xin_daXiao_tanChuang_x = 28;

        public int getXin_daXiao_kaiPing_kuan() {
            return xin_daXiao_kaiPing_kuan;
        }

        public int getXin_daXiao_kaiPing_gao() {
            return xin_daXiao_kaiPing_gao;
        }

        public int getXin_daXiao_tanChuang_x() {
            return xin_daXiao_tanChuang_x;
        }
    }
}
