/*
 * Заглушка рекламного сервиса (Google Mobile Ads): только то, что вызывает MainActivity.
 * Запрос ничего не содержит и никуда не отправляется.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
