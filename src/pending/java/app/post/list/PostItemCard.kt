package app.post.list

import androidx.activity.q_2
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.fragment.app.d1_2

import app.dravetec.android.R

import b0.b1_2

import j1.v_2
import j1.x_2

import l0.t0_2
import l0.v4_2

import r0.h1_2
import r0.j3_2
import r0.j_2
import r0.o2_2

import w1.r_2

import y.q0_2

class PostItemCard(
    private val renderer: PostListAdapter,
    private val item: PostItem
) : Function2<j_2, Int, Unit> {
    override fun invoke(p1: j_2, p2: Int) {
        val c = p1
        if ((p2 and 11) == 2 && c.q()) {
            c.u()
            return
        }
        c.e(-492369756)
        var rememberedSlot = c.f()
        if (rememberedSlot == j_2.a_2.a) {
            rememberedSlot = f8.g_2.s(false)
            c.z(rememberedSlot)
        }
        c.B()

        val flagState = rememberedSlot as h1_2<*>
        if (renderer.useAltLayout) {
            c.e(1208191616)
            val painter = q_2.A(
                item.imageUrl,
                null,
                c2.d_2.a(R.drawable.img_placeholder, c),
                c,
                512,
                506
            )
            val modifierA =
                androidx.compose.foundation.layout.e_2.d(d1.f_2.a_2.b, 1f)
            val backgroundColor = x_2.e(255, 255, 255)
            val shapeA = h0.f_2.a(10f)
            val modifierConsumed = androidx.compose.foundation.e_2.c(
                androidx.compose.foundation.c_2.b(modifierA, backgroundColor, shapeA),
                PostClickAction(renderer, item)
            )
            val modifierB = b0.c_2.c
            val horizontalAlignment = d1.a_2.a_3.j
            c.e(-483455358)
            val columnMeasurePolicy = b0.o_2.a(modifierB, horizontalAlignment, c)
            c.e(-1323940314)
            val currentCompositeKeyHash = c.A()
            val currentCompositionLocalMap = c.w()
            val nodeFactory = y1.e_2.a_2.b_4
            val materializer = r_2.a(modifierConsumed)
            if (c.s() !is r0.d_2) {
                ah.b_2.v()
            }
            c.p()
            if (c.l()) {
                c.E(nodeFactory)
            } else {
                c.y()
            }

            val setMp = y1.e_2.a_2.e
            j3_2.b(c, columnMeasurePolicy, setMp)
            val setLocal = y1.e_2.a_2.d_4
            j3_2.b(c, currentCompositionLocalMap, setLocal)

            val setCompositeKeyHash = y1.e_2.a_2.f
            if (c.l() || c.f() != currentCompositeKeyHash) {
                n8.k_2.a(currentCompositeKeyHash, c, currentCompositeKeyHash, setCompositeKeyHash)
            }
            materializer.e(o2_2(c), c, 0)
            c.e(2058660585)
            val modifierB2 = f8.h_2.a(
                androidx.compose.foundation.c_2.b(
                    HorizontalAlignElement(horizontalAlignment),
                    v_2.c,
                    h0.f_2.a(
                        10f
                    )
                )
            )
            c.e(733328855)
            val boxMeasurePolicy = b0.g_2.c(d1.a_2.a_3.a, false, c)
            c.e(-1323940314)
            val currentCompositeKeyHash2 = c.A()
            val currentCompositionLocalMap2 = c.w()
            val materializer2 = r_2.a(modifierB2)
            if (c.s() !is r0.d_2) {
                ah.b_2.v()
            }
            c.p()
            if (c.l()) {
                c.E(nodeFactory)
            } else {
                c.y()
            }

            j3_2.b(c, boxMeasurePolicy, setMp)
            j3_2.b(c, currentCompositionLocalMap2, setLocal)
            if (c.l() || c.f() != currentCompositeKeyHash2) {
                n8.k_2.a(currentCompositeKeyHash2, c, currentCompositeKeyHash2, setCompositeKeyHash)
            }
            d1_2.i(0, materializer2, o2_2(c), c, 2058660585)
            val modifierD = androidx.compose.foundation.layout.f_2.d(
                eb.d_2.G(
                    androidx.compose.foundation.layout.c_2.a.b(
                        androidx.compose.foundation.layout.f_2.e(
                            d1.f_2.a_2.b,
                            130f
                        ),
                        d1.a_2.a_3.c
                    ),
                    h0.f_2.a(10f)
                )
            )
            q0_2.a(
                painter,
                "",
                if (painter.D.value is k6.a_2.b_2.c_2) f8.h_2.a(modifierD) else androidx.compose.foundation.layout.e_2.d(
                    modifierD,
                    0f
                ),
                null,
                w1.f_2.a_2.a,
                0f,
                null,
                c,
                24624,
                104
            )
            c.e(-916462974)
            c.B()
            c.B()
            c.C()
            c.B()
            c.B()
            c.e(-916461210)
            val emptyText = ""
            if (item.featured) {
                val modifierE = androidx.compose.foundation.layout.e_2.f(
                    d1.f_2.a_2.b,
                    10f,
                    10f,
                    6f,
                    8f
                )
                c.e(693286680)
                val rowMeasurePolicy = b1_2.a(b0.c_2.a, d1.a_2.a_3.h, c)
                c.e(-1323940314)
                val currentCompositeKeyHash3 = c.A()
                val currentCompositionLocalMap3 = c.w()
                val materializer3 = r_2.a(modifierE)
                if (c.s() !is r0.d_2) {
                    ah.b_2.v()
                }
                c.p()
                if (c.l()) {
                    c.E(nodeFactory)
                } else {
                    c.y()
                }
                j3_2.b(c, rowMeasurePolicy, setMp)
                j3_2.b(c, currentCompositionLocalMap3, setLocal)
                if (c.l() || c.f() != currentCompositeKeyHash3) {
                    n8.k_2.a(currentCompositeKeyHash3, c, currentCompositeKeyHash3, setCompositeKeyHash)
                }
                materializer3.e(o2_2(c), c, 0)
                c.e(2058660585)
                c.e(1420726671)
                val authorImage = item.authorImageUrl
                if (!(authorImage == null || authorImage.length == 0)) {
                    val image = q_2.z(item.authorImageUrl, c)
                    val modifierF = androidx.compose.foundation.layout.f_2.i(
                        androidx.compose.foundation.layout.e_2.f(
                            d1.f_2.a_2.b,
                            0f,
                            0f,
                            6f,
                            0f
                        ),
                        16f
                    )
                    val avatarBackground = v_2.g
                    val roundShape = h0.f_2.a
                    q0_2.a(
                        image,
                        null,
                        eb.d_2.G(
                            androidx.compose.foundation.c_2.b(
                                modifierF,
                                avatarBackground,
                                roundShape
                            ), roundShape
                        ).g(
                            VerticalAlignElement()
                        ),
                        null,
                        null,
                        0f,
                        null,
                        c,
                        48,
                        120
                    )
                }
                c.B()
                val dateText = item.date
                if (!(dateText == null || dateText.length == 0)) {
                    val dateLabel = item.date ?: emptyText
                    val modifierE2 =
                        androidx.compose.foundation.layout.e_2.f(d1.f_2.a_2.b, 0f, 0f, 4f, 0f)
                            .g(VerticalAlignElement())
                    val textStyle = renderer.labelStyle
                    val dateColor = x_2.e(111, 111, 111)
                    v4_2.b(
                        dateLabel,
                        modifierE2,
                        dateColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        textStyle,
                        c,
                        384,
                        0,
                        65528
                    )
                }
                t0_2.b(c)
            }
            c.B()

            var titleText = item.title
            if (titleText == null) {
                titleText = emptyText
            }
            r3.b_2.a(titleText, 0)
            val textFromHtml = PostListAdapter.formatText(item.title ?: emptyText)
            val modifierF2 = androidx.compose.foundation.layout.e_2.f(
                d1.f_2.a_2.b,
                10f,
                0f,
                10f,
                6f
            )
            val textStyle2 = renderer.titleStyle
            v4_2.b(
                textFromHtml,
                modifierF2,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                2,
                false,
                3,
                0,
                null,
                textStyle2,
                c,
                48,
                3120,
                55292
            )
            var descriptionText = item.description
            if (descriptionText == null) {
                descriptionText = emptyText
            }
            r3.b_2.a(descriptionText, 63)
            c.e(-916458676)
            if (!item.description.isNullOrEmpty()) {
                val descriptionLabel = item.description ?: emptyText
                val modifierF3 = androidx.compose.foundation.layout.e_2.f(
                    d1.f_2.a_2.b,
                    10f,
                    0f,
                    10f,
                    8f
                )
                val textStyle3 = renderer.bodyStyle
                v4_2.b(
                    PostListAdapter.formatText(descriptionLabel),
                    modifierF3,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    2,
                    false,
                    3,
                    0,
                    null,
                    textStyle3,
                    c,
                    48,
                    3120,
                    55292
                )
            }
            c.B()

            if (item.showAuthor || item.showDetails) {
                val modifierF4 =
                    androidx.compose.foundation.layout.e_2.f(
                        d1.f_2.a_2.b,
                        10f,
                        0f,
                        0f,
                        14f
                    )
                c.e(693286680)
                val rowMeasurePolicy2 = b1_2.a(b0.c_2.a, d1.a_2.a_3.h, c)
                c.e(-1323940314)
                val currentCompositeKeyHash4 = c.A()
                val currentCompositionLocalMap4 = c.w()
                val materializer4 = r_2.a(modifierF4)
                if (c.s() !is r0.d_2) {
                    ah.b_2.v()
                }
                c.p()
                if (c.l()) {
                    c.E(nodeFactory)
                } else {
                    c.y()
                }
                j3_2.b(c, rowMeasurePolicy2, setMp)
                j3_2.b(c, currentCompositionLocalMap4, setLocal)
                if (c.l() || c.f() != currentCompositeKeyHash4) {
                    n8.k_2.a(currentCompositeKeyHash4, c, currentCompositeKeyHash4, setCompositeKeyHash)
                }
                materializer4.e(o2_2(c), c, 0)
                c.e(2058660585)
                c.e(1420730041)
                if (item.showAuthor) {
                    val authorText = item.author ?: emptyText
                    val modifierE3 =
                        androidx.compose.foundation.layout.e_2.f(
                            d1.f_2.a_2.b,
                            0f,
                            0f,
                            5f,
                            0f
                        )
                            .g(VerticalAlignElement())
                    val textStyle4 = renderer.labelStyle
                    v4_2.b(
                        authorText,
                        modifierE3,
                        x_2.e(176, 176, 176),
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        textStyle4,
                        c,
                        384,
                        0,
                        65528
                    )
                }
                c.B()
                if (item.showDetails) {
                    q0_2.a(
                        c2.d_2.a(R.drawable.nc_featured, c),
                        "",
                        androidx.compose.foundation.layout.f_2.e(
                            androidx.compose.foundation.layout.f_2.l(
                                d1.f_2.a_2.b,
                                10f
                            ), 9.5f
                        ),
                        null,
                        null,
                        0f,
                        null,
                        c,
                        440,
                        120
                    )
                }
                t0_2.b(c)
            }
            c.B()
            c.C()
            c.B()
            c.B()
            c.B()
        } else {
            c.e(1208199768)
            renderer.listItem(item, c, 72)
            c.B()
        }
    }
}
