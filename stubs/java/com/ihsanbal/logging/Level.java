// Stand-in for the ihsanbal LoggingInterceptor's Level (com.github.ihsanbal:LoggingInterceptor), which
// no registry serves. BASIC logs the request and response lines.
package com.ihsanbal.logging;

public enum Level {
    BASIC
}
