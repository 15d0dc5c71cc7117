// Stand-in for the gdt ad network's video playing options, built by its Builder; the stand-in
// video view plays nothing, so the options are only carried.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean detailPageMuted) {
            return this;
        }

        public Builder setNeedProgressBar(boolean needProgressBar) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
