/*
 * Holds two kinds of static data: int constants that are zero-based positions, and int arrays of
 * attribute IDs that those positions are read against. The class has no methods and no instance
 * state; it is abstract, and every member is reached through the class name. Nothing in the code
 * ties an INDEX constant to a particular ATTRS array, so the caller must pair them. An index that
 * is right for one array can be out of range in another, or point at a different ID there. The
 * constants and the array references are fixed once the class is initialized.
 */
package app.ui;

/*
 * Android attribute ID arrays and indices into them.
 */
public abstract class ResourceIds {
    /**
     * Each INDEX constant is a static final int with a constant initializer, so javac copies its
     * value into every class that reads it. After a value changes here, every user must be
     * recompiled, or it keeps the old number. Values are zero-based, so 6 selects the seventh
     * entry of whichever array the caller reads.
     */
    public static final int INDEX_A = 6;
    /**
     * INDEX_A0 and INDEX_A3 both hold 15 but are separate constants. Editing one leaves the other
     * at 15, and an equal value does not mean both are read against the same array.
     */
    public static final int INDEX_A0 = 15;
    /**
     * A value of 39 needs an array of at least 40 entries. ATTRS_a has only 29 (positions 0 to
     * 28), so ATTRS_a[INDEX_A1] would throw ArrayIndexOutOfBoundsException; the bound is checked
     * only at run time, on each access.
     */
    public static final int INDEX_A1 = 39;
    public static final int INDEX_A3 = 15;
    public static final int INDEX_A7 = 34;
    public static final int INDEX_B = 7;
    public static final int INDEX_B0 = 16;
    public static final int INDEX_B1 = 40;
    public static final int INDEX_B3 = 16;
    /**
     * Zero selects the first entry. It is in range for any non-empty array, but not for ATTRS_d or
     * ATTRS_n, which have no entries.
     */
    public static final int INDEX_B4 = 0;
    public static final int INDEX_B7 = 35;
    public static final int INDEX_C = 8;
    public static final int INDEX_C0 = 17;
    public static final int INDEX_C1 = 41;
    public static final int INDEX_C2 = 0;
    public static final int INDEX_C3 = 19;
    public static final int INDEX_C4 = 1;
    public static final int INDEX_C6 = 0;
    public static final int INDEX_C7 = 36;
    public static final int INDEX_D = 9;
    public static final int INDEX_D0 = 18;
    public static final int INDEX_D2 = 1;
    public static final int INDEX_D3 = 20;
    public static final int INDEX_D4 = 2;
    public static final int INDEX_D5 = 0;
    public static final int INDEX_D6 = 1;
    public static final int INDEX_D7 = 37;
    public static final int INDEX_E = 10;
    public static final int INDEX_E0 = 19;
    public static final int INDEX_E2 = 2;
    public static final int INDEX_E3 = 21;
    public static final int INDEX_E6 = 2;
    public static final int INDEX_E7 = 38;
    public static final int INDEX_F = 11;
    public static final int INDEX_F0 = 20;
    /**
     * Constants that share a digit suffix are not one counting run. INDEX_A1 to INDEX_C1 hold 39
     * to 41, then this one drops to 0, and INDEX_J1 and INDEX_M1 are also 0.
     */
    public static final int INDEX_F1 = 0;
    public static final int INDEX_F4 = 0;
    public static final int INDEX_F6 = 3;
    public static final int INDEX_F7 = 39;
    public static final int INDEX_G = 12;
    public static final int INDEX_G0 = 21;
    public static final int INDEX_G1 = 1;
    /**
     * INDEX_G3, INDEX_V3, INDEX_d3 and INDEX_l3 all hold 0, while INDEX_A3 holds 15. The suffix
     * alone therefore cannot tell which array a constant is meant for.
     */
    public static final int INDEX_G3 = 0;
    public static final int INDEX_G4 = 1;
    public static final int INDEX_G6 = 4;
    public static final int INDEX_G7 = 40;
    public static final int INDEX_H = 13;
    /**
     * The 0-suffixed values climb by one from INDEX_A0 = 15 to INDEX_G0 = 21, then jump to 23
     * here. No 0-suffixed name holds 22.
     */
    public static final int INDEX_H0 = 23;
    public static final int INDEX_H1 = 2;
    public static final int INDEX_H3 = 1;
    public static final int INDEX_H4 = 2;
    public static final int INDEX_H5 = 0;
    public static final int INDEX_H6 = 5;
    public static final int INDEX_H7 = 41;
    public static final int INDEX_I = 14;
    public static final int INDEX_I3 = 2;
    public static final int INDEX_I6 = 6;
    public static final int INDEX_I7 = 42;
    public static final int INDEX_J = 15;
    public static final int INDEX_J1 = 0;
    public static final int INDEX_J3 = 3;
    public static final int INDEX_J6 = 7;
    public static final int INDEX_J7 = 43;
    public static final int INDEX_K = 16;
    public static final int INDEX_K1 = 1;
    public static final int INDEX_K4 = 0;
    public static final int INDEX_K5 = 0;
    public static final int INDEX_K6 = 8;
    public static final int INDEX_K7 = 44;
    public static final int INDEX_L = 17;
    public static final int INDEX_L3 = 1;
    public static final int INDEX_L4 = 1;
    public static final int INDEX_L6 = 9;
    public static final int INDEX_L7 = 45;
    public static final int INDEX_M = 18;
    /**
     * After INDEX_H0 = 23, the 0-suffixed values restart low. INDEX_M0 and INDEX_P0 are both 0,
     * INDEX_Q0 is 1 and INDEX_R0 is 3, so equal or skipped values sit side by side within one
     * suffix.
     */
    public static final int INDEX_M0 = 0;
    public static final int INDEX_M1 = 0;
    public static final int INDEX_M3 = 2;
    public static final int INDEX_M4 = 2;
    public static final int INDEX_M6 = 10;
    public static final int INDEX_M7 = 46;
    public static final int INDEX_N = 19;
    public static final int INDEX_N1 = 1;
    public static final int INDEX_N3 = 3;
    public static final int INDEX_N4 = 3;
    /**
     * The 6-suffixed values step by two here: INDEX_M6 = 10, this one 12, INDEX_O6 = 14. Neither
     * 11 nor 13 has a 6-suffixed name, and INDEX_Q6 and INDEX_S6 then both restart at 0.
     */
    public static final int INDEX_N6 = 12;
    public static final int INDEX_N7 = 47;
    public static final int INDEX_O = 20;
    public static final int INDEX_O1 = 2;
    public static final int INDEX_O3 = 4;
    public static final int INDEX_O4 = 4;
    public static final int INDEX_O5 = 0;
    public static final int INDEX_O6 = 14;
    public static final int INDEX_O7 = 48;
    public static final int INDEX_P = 21;
    public static final int INDEX_P0 = 0;
    public static final int INDEX_P3 = 5;
    public static final int INDEX_P5 = 1;
    public static final int INDEX_P7 = 49;
    public static final int INDEX_Q = 22;
    public static final int INDEX_Q0 = 1;
    public static final int INDEX_Q3 = 7;
    public static final int INDEX_Q5 = 2;
    public static final int INDEX_Q6 = 0;
    public static final int INDEX_Q7 = 50;
    public static final int INDEX_R = 23;
    public static final int INDEX_R0 = 3;
    public static final int INDEX_R3 = 8;
    public static final int INDEX_R5 = 3;
    public static final int INDEX_R7 = 51;
    public static final int INDEX_S = 24;
    public static final int INDEX_S0 = 4;
    public static final int INDEX_S3 = 9;
    public static final int INDEX_S5 = 4;
    public static final int INDEX_S6 = 0;
    public static final int INDEX_S7 = 52;
    public static final int INDEX_T = 25;
    public static final int INDEX_T0 = 5;
    public static final int INDEX_T3 = 10;
    public static final int INDEX_T5 = 5;
    public static final int INDEX_T6 = 1;
    public static final int INDEX_T7 = 53;
    public static final int INDEX_U = 26;
    public static final int INDEX_U0 = 6;
    public static final int INDEX_U5 = 6;
    public static final int INDEX_U6 = 2;
    public static final int INDEX_U7 = 54;
    public static final int INDEX_V0 = 7;
    public static final int INDEX_V3 = 0;
    public static final int INDEX_V5 = 7;
    public static final int INDEX_V6 = 3;
    public static final int INDEX_V7 = 55;
    /**
     * The single-letter names do not follow the alphabet as one run. INDEX_A to INDEX_U climb from
     * 6 to 26, there is no INDEX_V, and INDEX_W to INDEX_Z hold 1 to 4, while INDEX_u to INDEX_z
     * hold 0 to 5.
     */
    public static final int INDEX_W = 1;
    public static final int INDEX_W0 = 8;
    public static final int INDEX_W2 = 0;
    public static final int INDEX_W3 = 1;
    public static final int INDEX_W5 = 8;
    public static final int INDEX_W6 = 4;
    public static final int INDEX_W7 = 56;
    public static final int INDEX_X = 2;
    public static final int INDEX_X0 = 9;
    public static final int INDEX_X2 = 1;
    public static final int INDEX_X3 = 2;
    public static final int INDEX_X5 = 9;
    public static final int INDEX_X6 = 5;
    public static final int INDEX_X7 = 57;
    public static final int INDEX_Y = 3;
    public static final int INDEX_Y0 = 10;
    public static final int INDEX_Y2 = 2;
    public static final int INDEX_Y3 = 3;
    public static final int INDEX_Y6 = 6;
    public static final int INDEX_Y7 = 58;
    public static final int INDEX_Z = 4;
    public static final int INDEX_Z0 = 11;
    public static final int INDEX_Z2 = 3;
    public static final int INDEX_Z3 = 4;
    public static final int INDEX_Z4 = 0;
    public static final int INDEX_Z6 = 7;
    public static final int INDEX_Z7 = 59;
    public static final int INDEX_a0 = 5;
    public static final int INDEX_a1 = 12;
    public static final int INDEX_a3 = 4;
    public static final int INDEX_a4 = 5;
    public static final int INDEX_a5 = 1;
    public static final int INDEX_a6 = 2;
    /**
     * The 7-suffixed values climb by one from INDEX_a7 = 8 through INDEX_z7 = 33, continue from
     * INDEX_A7 = 34 to INDEX_Z7 = 59, and the 8-suffixed names carry on from INDEX_a8 = 60.
     */
    public static final int INDEX_a7 = 8;
    public static final int INDEX_a8 = 60;
    public static final int INDEX_b0 = 6;
    public static final int INDEX_b1 = 13;
    public static final int INDEX_b4 = 6;
    public static final int INDEX_b5 = 2;
    public static final int INDEX_b6 = 3;
    public static final int INDEX_b7 = 9;
    public static final int INDEX_b8 = 61;
    public static final int INDEX_c0 = 7;
    public static final int INDEX_c1 = 14;
    public static final int INDEX_c4 = 7;
    public static final int INDEX_c5 = 3;
    public static final int INDEX_c6 = 4;
    public static final int INDEX_c7 = 10;
    /**
     * The run jumps from INDEX_b8 = 61 to 64, so 62 and 63 have no name. It ends at INDEX_l8 = 73,
     * which is in range only for an array of at least 74 entries. ATTRS_R6 has exactly 74 and
     * ATTRS_Q2 has 76, while most arrays in this class are far shorter.
     */
    public static final int INDEX_c8 = 64;
    public static final int INDEX_d0 = 8;
    public static final int INDEX_d1 = 15;
    public static final int INDEX_d3 = 0;
    public static final int INDEX_d4 = 8;
    public static final int INDEX_d5 = 4;
    public static final int INDEX_d6 = 5;
    public static final int INDEX_d7 = 11;
    public static final int INDEX_d8 = 65;
    public static final int INDEX_e0 = 9;
    public static final int INDEX_e1 = 16;
    public static final int INDEX_e2 = 0;
    public static final int INDEX_e3 = 1;
    public static final int INDEX_e4 = 9;
    public static final int INDEX_e6 = 6;
    public static final int INDEX_e7 = 12;
    public static final int INDEX_e8 = 66;
    public static final int INDEX_f1 = 17;
    public static final int INDEX_f2 = 1;
    public static final int INDEX_f3 = 2;
    public static final int INDEX_f5 = 0;
    public static final int INDEX_f7 = 13;
    public static final int INDEX_f8 = 67;
    public static final int INDEX_g1 = 18;
    public static final int INDEX_g3 = 3;
    public static final int INDEX_g5 = 1;
    public static final int INDEX_g7 = 14;
    public static final int INDEX_g8 = 68;
    public static final int INDEX_h0 = 0;
    public static final int INDEX_h1 = 19;
    public static final int INDEX_h2 = 0;
    public static final int INDEX_h3 = 4;
    public static final int INDEX_h4 = 0;
    public static final int INDEX_h5 = 2;
    public static final int INDEX_h7 = 15;
    public static final int INDEX_h8 = 69;
    public static final int INDEX_i0 = 1;
    public static final int INDEX_i1 = 20;
    public static final int INDEX_i2 = 1;
    public static final int INDEX_i3 = 5;
    public static final int INDEX_i4 = 1;
    public static final int INDEX_i5 = 3;
    public static final int INDEX_i6 = 0;
    public static final int INDEX_i7 = 16;
    public static final int INDEX_i8 = 70;
    public static final int INDEX_j0 = 2;
    public static final int INDEX_j1 = 21;
    public static final int INDEX_j2 = 2;
    public static final int INDEX_j3 = 6;
    public static final int INDEX_j4 = 2;
    public static final int INDEX_j5 = 4;
    public static final int INDEX_j6 = 1;
    public static final int INDEX_j7 = 17;
    public static final int INDEX_j8 = 71;
    public static final int INDEX_k1 = 22;
    public static final int INDEX_k2 = 3;
    public static final int INDEX_k4 = 3;
    public static final int INDEX_k5 = 5;
    public static final int INDEX_k6 = 2;
    public static final int INDEX_k7 = 18;
    public static final int INDEX_k8 = 72;
    public static final int INDEX_l0 = 0;
    public static final int INDEX_l1 = 23;
    public static final int INDEX_l2 = 4;
    public static final int INDEX_l3 = 0;
    public static final int INDEX_l4 = 4;
    public static final int INDEX_l5 = 6;
    public static final int INDEX_l6 = 3;
    public static final int INDEX_l7 = 19;
    public static final int INDEX_l8 = 73;
    public static final int INDEX_m0 = 1;
    public static final int INDEX_m1 = 24;
    public static final int INDEX_m2 = 5;
    public static final int INDEX_m3 = 1;
    public static final int INDEX_m4 = 6;
    public static final int INDEX_m5 = 7;
    public static final int INDEX_m6 = 4;
    public static final int INDEX_m7 = 20;
    public static final int INDEX_n0 = 2;
    public static final int INDEX_n1 = 25;
    public static final int INDEX_n2 = 6;
    public static final int INDEX_n3 = 2;
    public static final int INDEX_n4 = 7;
    public static final int INDEX_n5 = 8;
    public static final int INDEX_n6 = 5;
    public static final int INDEX_n7 = 21;
    /**
     * Right after INDEX_l8 = 73, the 8-suffixed names restart: INDEX_n8, INDEX_o8 and INDEX_p8
     * hold 0, 1 and 2, so one suffix covers both a high run and a low one.
     */
    public static final int INDEX_n8 = 0;
    public static final int INDEX_o0 = 3;
    public static final int INDEX_o1 = 26;
    public static final int INDEX_o2 = 7;
    public static final int INDEX_o3 = 3;
    public static final int INDEX_o4 = 8;
    public static final int INDEX_o5 = 9;
    public static final int INDEX_o6 = 6;
    public static final int INDEX_o7 = 22;
    public static final int INDEX_o8 = 1;
    public static final int INDEX_p0 = 4;
    public static final int INDEX_p1 = 27;
    public static final int INDEX_p2 = 8;
    public static final int INDEX_p3 = 4;
    public static final int INDEX_p4 = 9;
    public static final int INDEX_p5 = 10;
    public static final int INDEX_p6 = 7;
    public static final int INDEX_p7 = 23;
    public static final int INDEX_p8 = 2;
    public static final int INDEX_q0 = 5;
    public static final int INDEX_q1 = 28;
    public static final int INDEX_q2 = 9;
    public static final int INDEX_q3 = 5;
    public static final int INDEX_q4 = 10;
    public static final int INDEX_q5 = 11;
    public static final int INDEX_q6 = 8;
    public static final int INDEX_q7 = 24;
    public static final int INDEX_r0 = 6;
    public static final int INDEX_r1 = 29;
    public static final int INDEX_r2 = 10;
    public static final int INDEX_r3 = 6;
    public static final int INDEX_r5 = 12;
    public static final int INDEX_r6 = 9;
    public static final int INDEX_r7 = 25;
    public static final int INDEX_s0 = 7;
    public static final int INDEX_s1 = 30;
    public static final int INDEX_s2 = 11;
    public static final int INDEX_s3 = 7;
    public static final int INDEX_s5 = 13;
    public static final int INDEX_s7 = 26;
    public static final int INDEX_t0 = 8;
    public static final int INDEX_t1 = 31;
    public static final int INDEX_t2 = 12;
    public static final int INDEX_t3 = 8;
    public static final int INDEX_t5 = 14;
    public static final int INDEX_t7 = 27;
    public static final int INDEX_u = 0;
    public static final int INDEX_u0 = 9;
    public static final int INDEX_u1 = 32;
    public static final int INDEX_u2 = 15;
    public static final int INDEX_u3 = 9;
    public static final int INDEX_u4 = 0;
    public static final int INDEX_u5 = 15;
    public static final int INDEX_u7 = 28;
    public static final int INDEX_v = 1;
    public static final int INDEX_v0 = 10;
    public static final int INDEX_v1 = 33;
    public static final int INDEX_v2 = 16;
    public static final int INDEX_v3 = 10;
    public static final int INDEX_v4 = 1;
    public static final int INDEX_v7 = 29;
    public static final int INDEX_w = 2;
    public static final int INDEX_w0 = 11;
    public static final int INDEX_w1 = 34;
    public static final int INDEX_w3 = 11;
    public static final int INDEX_w7 = 30;
    public static final int INDEX_x = 3;
    public static final int INDEX_x0 = 12;
    public static final int INDEX_x1 = 35;
    public static final int INDEX_x2 = 0;
    public static final int INDEX_x3 = 12;
    public static final int INDEX_x4 = 0;
    public static final int INDEX_x7 = 31;
    public static final int INDEX_y = 4;
    public static final int INDEX_y0 = 13;
    public static final int INDEX_y1 = 36;
    public static final int INDEX_y3 = 13;
    public static final int INDEX_y4 = 1;
    public static final int INDEX_y7 = 32;
    public static final int INDEX_z = 5;
    public static final int INDEX_z0 = 14;
    public static final int INDEX_z1 = 37;
    public static final int INDEX_z3 = 14;
    public static final int INDEX_z7 = 33;

    /**
     * Each ATTRS field is final, which fixes only the reference; its elements can still be
     * written. Every reader shares this one instance, so a write made anywhere changes what all
     * readers see. ATTRS_a has 29 ascending entries at positions 0 to 28; for example, ATTRS_a[13]
     * is 2130969226.
     */
    public static final int[] ATTRS_a
            = new int[]{2130968683, 2130968691, 2130968692, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130969024, 2130969056, 2130969057, 2130969091, 2130969226, 2130969234, 2130969242, 2130969243, 2130969247, 2130969267, 2130969333, 2130969462, 2130969602, 2130969671, 2130969697, 2130969698, 2130969872, 2130969876, 2130970027, 2130970041};
    /**
     * A single entry, so only position 0 is valid. The same ID is also at position 0 of ATTRS_Y1,
     * ATTRS_S2 and ATTRS_w5, which are separate arrays, so reading it from one does not depend on
     * the others.
     */
    public static final int[] ATTRS_b
            = new int[]{16842931};
    /**
     * One entry, so only position 0 is valid. The same ID is position 0 of ATTRS_K0 and position
     * 11 of ATTRS_T1, so the index for it depends on the array read.
     */
    public static final int[] ATTRS_c
            = new int[]{16843071};
    /**
     * Empty: its length is 0, no index is valid, any read such as ATTRS_d[0] throws
     * ArrayIndexOutOfBoundsException, and a loop over it runs zero times. ATTRS_n is a second,
     * distinct empty array, so comparing the two with == gives false.
     */
    public static final int[] ATTRS_d
            = new int[]{};
    /**
     * Five of these six IDs also appear in ATTRS_a, but at other positions. For example,
     * 2130969226 is at position 3 here and at position 13 in ATTRS_a, so an index worked out
     * against one array must not be applied to the other.
     */
    public static final int[] ATTRS_e
            = new int[]{2130968683, 2130968691, 2130968864, 2130969226, 2130969876, 2130970041};
    public static final int[] ATTRS_f
            = new int[]{2130969124, 2130969274};
    public static final int[] ATTRS_g
            = new int[]{16842994, 2130968771, 2130968774, 2130969450, 2130969451, 2130969597, 2130969798, 2130969817};
    /**
     * Holds the same six values, in the same order, as ATTRS_u6, but the two are separate array
     * objects. Comparing them with == gives false, Arrays.equals gives true, and a write into one
     * leaves the other unchanged.
     */
    public static final int[] ATTRS_h
            = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * The ID 16843161 is at position 1 here, at position 0 of ATTRS_j, and is the only entry of
     * ATTRS_v6, so reading that one ID takes a different index in each array.
     */
    public static final int[] ATTRS_i
            = new int[]{16842960, 16843161};
    public static final int[] ATTRS_j
            = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] ATTRS_k
            = new int[]{16842964, 16843919, 16844096, 2130969091, 2130969125, 2130969439, 2130969440, 2130969441, 2130969862};
    public static final int[] ATTRS_l
            = new int[]{2130969853, 2130969854, 2130969858, 2130969859};
    public static final int[] ATTRS_m
            = new int[]{2130969435, 2130969436, 2130969437};
    public static final int[] ATTRS_n
            = new int[]{};
    public static final int[] ATTRS_o
            = new int[]{16843033, 2130969841, 2130970024, 2130970025};
    public static final int[] ATTRS_p
            = new int[]{16843074, 2130970017, 2130970018, 2130970019};
    public static final int[] ATTRS_q
            = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * 22 entries, positions 0 to 21. Its first value, 16842804, is also position 0 of ATTRS_q,
     * ATTRS_O0, ATTRS_E4, ATTRS_L5, ATTRS_M5, ATTRS_m8 and ATTRS_r8.
     */
    public static final int[] ATTRS_r
            = new int[]{16842804, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130969069, 2130969070, 2130969071, 2130969072, 2130969074, 2130969075, 2130969076, 2130969077, 2130969095, 2130969163, 2130969199, 2130969211, 2130969363, 2130969443, 2130969931, 2130969986};
    /**
     * After two leading values, the IDs climb by one from 2130968579 at position 2 to 2130968591
     * at position 14, then skip 2130968592. As a result, 2130968593 sits at position 15, not the
     * 16 that counting from 2130968579 would give, and every later position is shifted the same
     * way.
     */
    public static final int[] ATTRS_s
            = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968617, 2130968644, 2130968645, 2130968646, 2130968647, 2130968672, 2130968743, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968776, 2130968777, 2130968810, 2130968821, 2130968877, 2130968878, 2130968879, 2130968882, 2130968883, 2130968884, 2130968885, 2130968917, 2130968919, 2130968943, 2130968988, 2130969047, 2130969052, 2130969053, 2130969059, 2130969064, 2130969082, 2130969083, 2130969087, 2130969088, 2130969090, 2130969242, 2130969261, 2130969446, 2130969447, 2130969448, 2130969449, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969635, 2130969636, 2130969637, 2130969670, 2130969672, 2130969706, 2130969708, 2130969709, 2130969710, 2130969761, 2130969767, 2130969769, 2130969770, 2130969828, 2130969829, 2130969891, 2130969954, 2130969956, 2130969957, 2130969958, 2130969960, 2130969961, 2130969962, 2130969963, 2130969974, 2130969975, 2130970044, 2130970045, 2130970047, 2130970048, 2130970097, 2130970112, 2130970113, 2130970114, 2130970115, 2130970116, 2130970117, 2130970118, 2130970119, 2130970120, 2130970121};
    /**
     * 27 ascending entries. Within its opening run, 2130968700 is absent, so position 7 holds
     * 2130968701, not 2130968670 plus any fixed step.
     */
    public static final int[] ATTRS_t
            = new int[]{2130968670, 2130968684, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130969244, 2130969245, 2130969362, 2130969520, 2130969525, 2130969610, 2130969612, 2130970094, 2130970095};
    public static final int[] ATTRS_V
            = new int[]{16843065, 2130969231, 2130969268, 2130969273, 2130969541, 2130969789, 2130969791, 2130970057, 2130970060, 2130970067};
    public static final int[] ATTRS_f0
            = new int[]{2130968642, 2130968693, 2130969091, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969235, 2130969535, 2130969601, 2130969627, 2130969629, 2130969630, 2130969720};
    public static final int[] ATTRS_g0
            = new int[]{16843072, 2130968963, 2130969327, 2130969774, 2130969782};
    public static final int[] ATTRS_k0
            = new int[]{16843039, 16843040, 16843840, 2130968693, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968735, 2130968736, 2130968737, 2130968738, 2130969219, 2130969467, 2130969468, 2130969469, 2130969627, 2130969629, 2130969630, 2130969634, 2130969774, 2130969782, 2130969787};
    public static final int[] ATTRS_I0
            = new int[]{2130968651};
    public static final int[] ATTRS_J0
            = new int[]{2130969705, 2130969785};
    public static final int[] ATTRS_K0
            = new int[]{16843071, 16843072, 2130968785, 2130968786, 2130968787, 2130968789, 2130968790, 2130968791, 2130968979, 2130968980, 2130968982, 2130968983, 2130968985};
    /**
     * Eleven consecutive values from 2130968793 to 2130968803, so here the entry at position i
     * equals 2130968793 + i for i from 0 to 10. This holds only for this array, not as a rule;
     * ATTRS_N5 and ATTRS_A6 break it.
     */
    public static final int[] ATTRS_L0
            = new int[]{2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803};
    public static final int[] ATTRS_N0
            = new int[]{16843016, 2130968807, 2130968808, 2130968809};
    /**
     * 42 entries, positions 0 to 41. The pair 2130969774, 2130969782, which makes up the whole of
     * ATTRS_w4, sits here at positions 37 and 38.
     */
    public static final int[] ATTRS_O0
            = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968813, 2130968814, 2130968818, 2130968819, 2130968822, 2130968823, 2130968824, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968837, 2130968838, 2130968839, 2130968841, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130969109, 2130969232, 2130969248, 2130969253, 2130969728, 2130969774, 2130969782, 2130969794, 2130969976, 2130969991};
    public static final int[] ATTRS_D1
            = new int[]{2130968812, 2130968833, 2130968834, 2130968835, 2130969771, 2130969818, 2130969820};
    public static final int[] ATTRS_E1
            = new int[]{2130969269, 2130969271, 2130969272};
    public static final int[] ATTRS_I1
            = new int[]{2130968853, 2130968856};
    public static final int[] ATTRS_L1
            = new int[]{2130968854, 2130969498, 2130969772};
    public static final int[] ATTRS_P1
            = new int[]{2130968868, 2130968869, 2130968870, 2130968986, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969143, 2130969213, 2130969524, 2130969750, 2130969752, 2130969863, 2130970027, 2130970029, 2130970030, 2130970037, 2130970040, 2130970043};
    public static final int[] ATTRS_Q1
            = new int[]{2130969373, 2130969374};
    public static final int[] ATTRS_R1
            = new int[]{16843173, 16843551, 16844359, 2130968652, 2130969358};
    public static final int[] ATTRS_S1
            = new int[]{16843015, 2130968768, 2130968778, 2130968779};
    /**
     * Shares most of its values with ATTRS_U1 and ATTRS_W1 but not their positions. Here 16842948
     * is position 0, 16843071 is position 11 and 2130969375 is position 55.
     */
    public static final int[] ATTRS_T1
            = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968656, 2130968659, 2130968724, 2130968725, 2130968726, 2130968805, 2130968968, 2130968969, 2130969068, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969222, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969433, 2130969438, 2130969591, 2130969592, 2130969643, 2130969651, 2130969663, 2130969700, 2130969701, 2130969702, 2130970070, 2130970072, 2130970074, 2130970102};
    public static final int[] ATTRS_U1
            = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968724, 2130968725, 2130968726, 2130968805, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968965, 2130968968, 2130968969, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969222, 2130969367, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969433, 2130969434, 2130969438};
    public static final int[] ATTRS_V1
            = new int[]{2130968971, 2130969658};
    /**
     * Compared with ATTRS_T1, this array adds 16843189, 16843190, 2130968964 and 2130969045 ahead
     * of 2130969375. That ID therefore has 59 entries before it here, against 55 in ATTRS_T1, so
     * it reads as position 59 here and position 55 there. Further along, this array lacks
     * 2130969393 and 2130969416, which ATTRS_T1 has, so the offset between the two arrays shrinks
     * again after each of those points.
     */
    public static final int[] ATTRS_W1
            = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968656, 2130968659, 2130968724, 2130968725, 2130968726, 2130968805, 2130968964, 2130968968, 2130968969, 2130969045, 2130969068, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969222, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969417, 2130969418, 2130969419, 2130969420, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969433, 2130969438, 2130969591, 2130969592, 2130969643, 2130969651, 2130969663, 2130969702, 2130970072, 2130970074};
    public static final int[] ATTRS_X1
            = new int[]{2130969357, 2130969861};
    public static final int[] ATTRS_Y1
            = new int[]{16842931, 2130969370, 2130969371, 2130969372, 2130969421, 2130969431, 2130969432};
    public static final int[] ATTRS_Z1
            = new int[]{2130968669, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969025, 2130969026, 2130969027, 2130969537};
    public static final int[] ATTRS_a2
            = new int[]{2130968666, 2130968667, 2130968721, 2130968876, 2130969073, 2130969218, 2130969827, 2130969997};
    public static final int[] ATTRS_b2
            = new int[]{2130969091};
    public static final int[] ATTRS_c2
            = new int[]{2130968867, 2130969091, 2130969136, 2130969137, 2130969232, 2130969794, 2130969809};
    /**
     * Two entries. ATTRS_w2 repeats only the first of them, so position 0 reads 2130968727 in both
     * arrays, while position 1 exists only here.
     */
    public static final int[] ATTRS_d2
            = new int[]{2130968727, 2130968728};
    public static final int[] ATTRS_g2
            = new int[]{16842766, 2130968693, 2130968694, 2130968742, 2130969091, 2130969109, 2130969151, 2130969152, 2130969232, 2130969246, 2130969523, 2130969690, 2130969728, 2130969774, 2130969782, 2130969794, 2130970087};
    public static final int[] ATTRS_w2
            = new int[]{2130968727};
    public static final int[] ATTRS_y2
            = new int[]{2130969344, 2130969444};
    public static final int[] ATTRS_z2
            = new int[]{2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207};
    public static final int[] ATTRS_A2
            = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969198, 2130969209, 2130969211, 2130969212, 2130970082};
    public static final int[] ATTRS_B2
            = new int[]{16843017, 16843264, 2130969215};
    /**
     * The ID 16842961 is at position 2 here but at position 1 in ATTRS_G2, because ATTRS_G2 leaves
     * out 16842960.
     */
    public static final int[] ATTRS_F2
            = new int[]{16842755, 16842960, 16842961};
    public static final int[] ATTRS_G2
            = new int[]{16842755, 16842961};
    public static final int[] ATTRS_H2
            = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] ATTRS_I2
            = new int[]{16843173, 16844052};
    public static final int[] ATTRS_J2
            = new int[]{2130968654, 2130968739, 2130968761, 2130968987, 2130969012, 2130969262, 2130969263, 2130969264, 2130969265, 2130969624, 2130969730, 2130969736, 2130969747, 2130970104};
    public static final int[] ATTRS_K2
            = new int[]{2130969467, 2130969468, 2130969469, 2130969627, 2130969629, 2130969630, 2130969632, 2130969634};
    public static final int[] ATTRS_L2
            = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969017, 2130969217, 2130969591, 2130969593, 2130970070, 2130970072, 2130970074};
    /**
     * ATTRS_M2 and ATTRS_O2 both have 21 entries and agree at positions 0 to 15. From position 16
     * on they differ: this array holds 2130970106 to 2130970110, while ATTRS_O2 holds 2130970105
     * to 2130970109. So 2130970106 is at position 16 here but at position 17 there.
     */
    public static final int[] ATTRS_M2
            = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969017, 2130969217, 2130969591, 2130969593, 2130970072, 2130970074, 2130970106, 2130970107, 2130970108, 2130970109, 2130970110};
    public static final int[] ATTRS_N2
            = new int[]{2130969017, 2130969068, 2130969217, 2130969355, 2130969593, 2130969643, 2130969645, 2130969646, 2130969647, 2130969648, 2130969821, 2130970072};
    public static final int[] ATTRS_O2
            = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969017, 2130969217, 2130969591, 2130969593, 2130970072, 2130970074, 2130970105, 2130970106, 2130970107, 2130970108, 2130970109};
    public static final int[] ATTRS_P2
            = new int[]{2130969217, 2130969593, 2130969594, 2130969595, 2130969613, 2130969615, 2130969616, 2130970079, 2130970080, 2130970081, 2130970099, 2130970100, 2130970101};
    /**
     * 76 entries, positions 0 to 75, so every index up to INDEX_l8 = 73 is in range here. Its
     * first value, 16842948, is the only entry of ATTRS_x8.
     */
    public static final int[] ATTRS_Q2
            = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968724, 2130968725, 2130968726, 2130968805, 2130968968, 2130968969, 2130969222, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969433, 2130969438, 2130969521, 2130969527, 2130969540, 2130969544};
    public static final int[] ATTRS_R2
            = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969057, 2130969062, 2130969533, 2130969792};
    public static final int[] ATTRS_S2
            = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] ATTRS_T2
            = new int[]{2130969266, 2130969270, 2130970066};
    public static final int[] ATTRS_U2
            = new int[]{16843436, 16843437};
    public static final int[] ATTRS_V2
            = new int[]{2130968686, 2130968687, 2130968688, 2130968689, 2130968693};
    public static final int[] ATTRS_b3
            = new int[]{2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475};
    public static final int[] ATTRS_c3
            = new int[]{16843296, 16843916, 2130969081, 2130969813, 2130969814, 2130969815, 2130969816};
    public static final int[] ATTRS_k3
            = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968693, 2130968694, 2130968997, 2130969091, 2130969247, 2130969249, 2130969250, 2130969251, 2130969254, 2130969255, 2130969728, 2130969774, 2130969782, 2130969864, 2130969865, 2130970042};
    public static final int[] ATTRS_F3
            = new int[]{16842766, 2130968811, 2130969771, 2130969820};
    public static final int[] ATTRS_K3
            = new int[]{16843277, 2130968693, 2130969030, 2130969031, 2130969032, 2130969033, 2130969608, 2130969707, 2130970127, 2130970128, 2130970129};
    public static final int[] ATTRS_U3
            = new int[]{16843191, 16843192, 16843193, 16843194, 2130969325, 2130969337, 2130969338, 2130969345, 2130969346, 2130969351};
    public static final int[] ATTRS_f4
            = new int[]{16843237, 2130968788, 2130968813, 2130968815, 2130968816, 2130968817, 2130968818, 2130969728, 2130969774, 2130969782, 2130969855, 2130969864, 2130969865};
    public static final int[] ATTRS_g4
            = new int[]{16843015, 2130968768, 2130968770, 2130968772, 2130968773, 2130968778, 2130968804, 2130968820, 2130969113, 2130969120, 2130970089};
    public static final int[] ATTRS_r4
            = new int[]{2130969856, 2130969857};
    public static final int[] ATTRS_s4
            = new int[]{2130969058, 2130969060, 2130969061, 2130969063, 2130969364};
    public static final int[] ATTRS_t4
            = new int[]{2130968778, 2130970089};
    /**
     * Two entries, positions 0 and 1. The same pair also appears inside ATTRS_O0 at positions 37
     * and 38, and inside several other arrays here at other positions.
     */
    public static final int[] ATTRS_w4
            = new int[]{2130969774, 2130969782};
    public static final int[] ATTRS_z4
            = new int[]{2130970002, 2130970003, 2130970004, 2130970005, 2130970061, 2130970062, 2130970063};
    /**
     * ATTRS_A4 and ATTRS_E4 differ only at position 0; positions 1 and 2 hold the same two IDs in
     * both.
     */
    public static final int[] ATTRS_A4
            = new int[]{16843958, 16844159, 2130969443};
    public static final int[] ATTRS_E4
            = new int[]{16842804, 16844159, 2130969443};
    public static final int[] ATTRS_I4
            = new int[]{2130968693, 2130968855, 2130969356};
    public static final int[] ATTRS_J4
            = new int[]{2130969463, 2130969465, 2130969601, 2130969873, 2130970028};
    public static final int[] ATTRS_P4
            = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] ATTRS_Q4
            = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968653, 2130968972, 2130969254, 2130969255, 2130969611, 2130969790, 2130970050};
    public static final int[] ATTRS_R4
            = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969688, 2130969866};
    public static final int[] ATTRS_S4
            = new int[]{2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550};
    public static final int[] ATTRS_T4
            = new int[]{2130968656, 2130968659, 2130969068, 2130969590, 2130969592, 2130969643, 2130969700, 2130969701, 2130969702, 2130970072};
    public static final int[] ATTRS_U4
            = new int[]{2130969614, 2130969617};
    public static final int[] ATTRS_V4
            = new int[]{2130968663, 2130969014, 2130969367, 2130969551, 2130969591, 2130969795};
    public static final int[] ATTRS_W4
            = new int[]{2130969034, 2130969368};
    public static final int[] ATTRS_X4
            = new int[]{2130969927, 2130969928, 2130969929};
    public static final int[] ATTRS_Y4
            = new int[]{16843093, 16843097, 16843173, 2130969466, 2130969774};
    public static final int[] ATTRS_e5
            = new int[]{2130968615, 2130968693, 2130969091, 2130969323, 2130969324, 2130969329, 2130969330, 2130969334, 2130969335, 2130969336, 2130969348, 2130969349, 2130969350, 2130969351, 2130969361, 2130969534};
    public static final int[] ATTRS_v5
            = new int[]{2130969225, 2130969332, 2130969536, 2130969627, 2130969632, 2130969634, 2130969774, 2130969782};
    public static final int[] ATTRS_w5
            = new int[]{16842931, 16842964, 16842973, 16843039, 2130968745, 2130969060, 2130969061, 2130969079, 2130969091, 2130969225, 2130969324, 2130969326, 2130969328, 2130969329, 2130969330, 2130969331, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969347, 2130969349, 2130969351, 2130969352, 2130969534, 2130969774, 2130969782, 2130969867, 2130969868, 2130969869, 2130969870, 2130970051};
    public static final int[] ATTRS_x5
            = new int[]{2130968852, 2130969924};
    public static final int[] ATTRS_y5
            = new int[]{2130968671, 2130969065, 2130969066, 2130969067, 2130969442, 2130969517, 2130969526, 2130969596, 2130969606, 2130969619, 2130969729, 2130969836, 2130969837, 2130969838, 2130969839, 2130969840, 2130970052, 2130970053, 2130970054};
    public static final int[] ATTRS_z5
            = new int[]{16843126, 16843465, 2130969623};
    public static final int[] ATTRS_A5
            = new int[]{2130969852};
    public static final int[] ATTRS_B5
            = new int[]{16842972, 16843551, 2130969409, 2130969591, 2130970102};
    public static final int[] ATTRS_C5
            = new int[]{2130969498};
    public static final int[] ATTRS_E5
            = new int[]{2130969542, 2130970093};
    public static final int[] ATTRS_F5
            = new int[]{2130969626, 2130969633};
    public static final int[] ATTRS_G5
            = new int[]{16842948, 16842987, 16842993, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969369, 2130969727, 2130969826, 2130969842};
    public static final int[] ATTRS_I5
            = new int[]{2130969276};
    public static final int[] ATTRS_J5
            = new int[]{2130968734};
    public static final int[] ATTRS_L5
            = new int[]{16842804, 16843087, 16843088, 2130968693, 2130969035, 2130969038, 2130969091, 2130969214, 2130969233, 2130969601, 2130969864, 2130969865, 2130970026};
    public static final int[] ATTRS_M5
            = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968657, 2130968658, 2130968673, 2130968682, 2130968693, 2130968857, 2130968962, 2130969037, 2130969220, 2130969225, 2130969233, 2130969256, 2130969366, 2130969703, 2130969704, 2130969758, 2130969759, 2130969760, 2130969871, 2130969880, 2130970088, 2130970103};
    /**
     * Ten ascending entries from 2130968992 to 2130969002, with 2130968997 absent. Position 5
     * therefore holds 2130968998, not 2130968992 + 5, and each later position is one past that
     * simple offset.
     */
    public static final int[] ATTRS_N5
            = new int[]{2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002};
    public static final int[] ATTRS_Y5
            = new int[]{2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130969774, 2130969782, 2130969864, 2130969865};
    public static final int[] ATTRS_Z5
            = new int[]{16843039, 16843040, 16843840, 2130968693, 2130968729, 2130968991, 2130969774, 2130969782};
    public static final int[] ATTRS_f6
            = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969223, 2130969224, 2130969359, 2130969360, 2130969543, 2130969999, 2130970000, 2130970001, 2130970006, 2130970007, 2130970008, 2130970012, 2130970013, 2130970014, 2130970015, 2130970016, 2130970020, 2130970021, 2130970022, 2130970057, 2130970058, 2130970059, 2130970064, 2130970065, 2130970066};
    public static final int[] ATTRS_g6
            = new int[]{2130969823, 2130969824, 2130969825};
    public static final int[] ATTRS_h6
            = new int[]{16843039, 2130968613, 2130968660, 2130968690, 2130968693, 2130968694, 2130969091, 2130969518, 2130969774, 2130969782};
    public static final int[] ATTRS_s6
            = new int[]{16842930, 16843126, 16843131, 16843362, 2130969671};
    public static final int[] ATTRS_t6
            = new int[]{16842960, 2130968970};
    public static final int[] ATTRS_u6
            = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] ATTRS_v6
            = new int[]{16843161};
    public static final int[] ATTRS_w6
            = new int[]{2130969039};
    public static final int[] ATTRS_x6
            = new int[]{16843044, 16843045, 16843074, 2130969797, 2130969835, 2130969887, 2130969888, 2130969892, 2130970009, 2130970010, 2130970011, 2130970056, 2130970068, 2130970069};
    public static final int[] ATTRS_y6
            = new int[]{2130970089};
    public static final int[] ATTRS_z6
            = new int[]{16842754, 16842994, 16843087};
    /**
     * 27 ascending entries starting at 2130969895, with 2130969917 and 2130969920 absent. Adding
     * the position to the first value is right only up to position 21; position 22 holds
     * 2130969918, and the last, position 26, holds 2130969923.
     */
    public static final int[] ATTRS_A6
            = new int[]{2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969912, 2130969913, 2130969914, 2130969915, 2130969916, 2130969918, 2130969919, 2130969921, 2130969922, 2130969923};
    public static final int[] ATTRS_B6
            = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969199, 2130969211, 2130969931, 2130969986};
    public static final int[] ATTRS_P6
            = new int[]{2130969981};
    /**
     * 74 entries, positions 0 to 73. An index of 74 or more throws ArrayIndexOutOfBoundsException
     * here, while INDEX_l8 = 73 is just in range.
     */
    public static final int[] ATTRS_R6
            = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969015, 2130969016, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969121, 2130969122, 2130969126, 2130969227, 2130969228, 2130969229, 2130969230, 2130969238, 2130969239, 2130969240, 2130969241, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 2130969655, 2130969656, 2130969657, 2130969685, 2130969686, 2130969687, 2130969774, 2130969782, 2130969845, 2130969846, 2130969847, 2130969848, 2130969849, 2130969850, 2130969851, 2130969877, 2130969878, 2130969879};
    public static final int[] ATTRS_m8
            = new int[]{16842804, 2130969107, 2130969108};
    public static final int[] ATTRS_q8
            = new int[]{16842927, 16843072, 2130968769, 2130968865, 2130968866, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130969462, 2130969464, 2130969519, 2130969534, 2130969599, 2130969600, 2130969671, 2130969872, 2130969874, 2130969875, 2130970027, 2130970031, 2130970032, 2130970033, 2130970034, 2130970035, 2130970036, 2130970038, 2130970039};
    public static final int[] ATTRS_r8
            = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968693, 2130969793};
    /**
     * Positions 0 to 10 here equal positions 1 to 11 of ATTRS_L2, because this array leaves out
     * 16843551. Its last entry, 2130970070, is at position 11, where ATTRS_L2 holds 16843840.
     */
    public static final int[] ATTRS_s8
            = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970070};
    public static final int[] ATTRS_t8
            = new int[]{16842960, 2130968679, 2130968966, 2130968967, 2130969085, 2130969368, 2130969588, 2130969643, 2130969843, 2130970071, 2130970073};
    public static final int[] ATTRS_u8
            = new int[]{2130968970, 2130969716, 2130969717, 2130969718, 2130969719};
    public static final int[] ATTRS_v8
            = new int[]{16842752, 16842970, 2130969628, 2130969631, 2130969996};
    public static final int[] ATTRS_w8
            = new int[]{16842964, 2130968693, 2130968694};
    /**
     * One entry, so only position 0 is valid. The same ID is position 0 of ATTRS_T1, ATTRS_U1,
     * ATTRS_W1, ATTRS_Q2 and ATTRS_G5, and position 1 of ATTRS_R2.
     */
    public static final int[] ATTRS_x8
            = new int[]{16842948};
    /**
     * Three entries, positions 0 to 2. Its first value, 16842960, is also position 0 of ATTRS_i,
     * ATTRS_t6 and ATTRS_t8, and position 1 of ATTRS_F2 and ATTRS_P4, so the same ID needs index 0
     * in some arrays and index 1 in others.
     */
    public static final int[] ATTRS_y8
            = new int[]{16842960, 16842994, 16842995};

}
