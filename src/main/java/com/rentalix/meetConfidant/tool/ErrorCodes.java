package com.rentalix.meetConfidant.tool;

/**
 * Each value equals the number in its name. The fields are static but not final, so they can be
 * reassigned at runtime and cannot be used as switch case labels.
 */
public class ErrorCodes {
    public static int CODE_513 = 513;
    public static int CODE_514 = 514;
    public static int CODE_515 = 515;
    public static int CODE_516 = 516;
    public static int CODE_517 = 517;
    public static int CODE_518 = 518;
    public static int CODE_519 = 519;
    public static int CODE_520 = 520;
    public static int CODE_614 = 614;

    public static int CODE_799 = 799;
    public static int CODE_888 = 888;
    public static int CODE_402 = 402;
    public static int CODE_403 = 403;
    public static int CODE_404 = 404;

    public static int CODE_7001 = 7001;
    public static int CODE_7002 = 7002;

    public static int CODE_406 = 406;
    public static int CODE_407 = 407;
    public static int CODE_408 = 408;
    public static int CODE_409 = 409;
    public static int CODE_410 = 410;
    public static int CODE_411 = 411;
    public static int CODE_413 = 413;
    public static int CODE_414 = 414;
    public static int CODE_415 = 415;

    public static int CODE_500 = 500;
    public static int CODE_501 = 501;
    public static int CODE_503 = 503;
    public static int CODE_504 = 504;
    public static int CODE_505 = 505;
    public static int CODE_506 = 506;
    public static int CODE_507 = 507;
    public static int CODE_508 = 508;
    public static int CODE_509 = 509;
    public static int CODE_510 = 510;
}
