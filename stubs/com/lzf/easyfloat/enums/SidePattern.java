// Stand-in for EasyFloat (com.lzf.easyfloat.enums.SidePattern): which screen side a float keeps to.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /**
     * Five values only; EasyFloat's SidePattern also has HORIZONTAL, VERTICAL and RESULT_
     * patterns.
     */
    DEFAULT, LEFT, RIGHT, TOP, BOTTOM
}
