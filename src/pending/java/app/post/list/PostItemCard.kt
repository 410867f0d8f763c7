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

import androidx.compose.runtime.Applier
import r0.j3_2
import androidx.compose.runtime.Composer
import r0.o2_2

import w1.r_2

import y.q0_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class PostItemCard(
    private val renderer: PostListAdapter,
    private val item: PostItem
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val c = p1
        if ((p2 and 11) == 2 && c.skipping) {
            c.skipToGroupEnd()
            return
        }
        c.startReplaceableGroup(-492369756)
        var rememberedSlot = c.rememberedValue()
        if (rememberedSlot == Composer.Empty) {
            rememberedSlot = f8.g_2.s(false)
            c.updateRememberedValue(rememberedSlot)
        }
        c.endReplaceableGroup()

        val flagState = rememberedSlot as MutableState<*>
        if (renderer.useAltLayout) {
            c.startReplaceableGroup(1208191616)
            val painter = q_2.A(
                item.imageUrl,
                null,
                c2.d_2.a(R.drawable.img_placeholder, c),
                c,
                512,
                506
            )
            val modifierA =
                androidx.compose.foundation.layout.e_2.d(Modifier, 1f)
            val backgroundColor = x_2.e(255, 255, 255)
            val shapeA = h0.f_2.a(10f)
            val modifierConsumed = androidx.compose.foundation.e_2.c(
                androidx.compose.foundation.c_2.b(modifierA, backgroundColor, shapeA),
                PostClickAction(renderer, item)
            )
            val modifierB = b0.c_2.c
            val horizontalAlignment = d1.a_2.a_3.j
            c.startReplaceableGroup(-483455358)
            val columnMeasurePolicy = b0.o_2.a(modifierB, horizontalAlignment, c)
            c.startReplaceableGroup(-1323940314)
            val currentCompositeKeyHash = c.compoundKeyHash
            val currentCompositionLocalMap = c.currentCompositionLocalMap
            val nodeFactory = y1.e_2.a_2.b_4
            val materializer = r_2.a(modifierConsumed)
            if (c.applier !is Applier<*>) {
                ah.b_2.v()
            }
            c.startReusableNode()
            if (c.inserting) {
                c.createNode(nodeFactory)
            } else {
                c.useNode()
            }

            val setMp = y1.e_2.a_2.e
            j3_2.b(c, columnMeasurePolicy, setMp)
            val setLocal = y1.e_2.a_2.d_4
            j3_2.b(c, currentCompositionLocalMap, setLocal)

            val setCompositeKeyHash = y1.e_2.a_2.f
            if (c.inserting || c.rememberedValue() != currentCompositeKeyHash) {
                n8.k_2.a(currentCompositeKeyHash, c, currentCompositeKeyHash, setCompositeKeyHash)
            }
            materializer.e(o2_2(c), c, 0)
            c.startReplaceableGroup(2058660585)
            val modifierB2 = f8.h_2.a(
                androidx.compose.foundation.c_2.b(
                    HorizontalAlignElement(horizontalAlignment),
                    v_2.c,
                    h0.f_2.a(
                        10f
                    )
                )
            )
            c.startReplaceableGroup(733328855)
            val boxMeasurePolicy = b0.g_2.c(d1.a_2.a_3.a, false, c)
            c.startReplaceableGroup(-1323940314)
            val currentCompositeKeyHash2 = c.compoundKeyHash
            val currentCompositionLocalMap2 = c.currentCompositionLocalMap
            val materializer2 = r_2.a(modifierB2)
            if (c.applier !is Applier<*>) {
                ah.b_2.v()
            }
            c.startReusableNode()
            if (c.inserting) {
                c.createNode(nodeFactory)
            } else {
                c.useNode()
            }

            j3_2.b(c, boxMeasurePolicy, setMp)
            j3_2.b(c, currentCompositionLocalMap2, setLocal)
            if (c.inserting || c.rememberedValue() != currentCompositeKeyHash2) {
                n8.k_2.a(currentCompositeKeyHash2, c, currentCompositeKeyHash2, setCompositeKeyHash)
            }
            d1_2.i(0, materializer2, o2_2(c), c, 2058660585)
            val modifierD = androidx.compose.foundation.layout.f_2.d(
                eb.d_2.G(
                    androidx.compose.foundation.layout.c_2.a.b(
                        androidx.compose.foundation.layout.f_2.e(
                            Modifier,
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
            c.startReplaceableGroup(-916462974)
            c.endReplaceableGroup()
            c.endReplaceableGroup()
            c.endNode()
            c.endReplaceableGroup()
            c.endReplaceableGroup()
            c.startReplaceableGroup(-916461210)
            val emptyText = ""
            if (item.featured) {
                val modifierE = androidx.compose.foundation.layout.e_2.f(
                    Modifier,
                    10f,
                    10f,
                    6f,
                    8f
                )
                c.startReplaceableGroup(693286680)
                val rowMeasurePolicy = b1_2.a(b0.c_2.a, d1.a_2.a_3.h, c)
                c.startReplaceableGroup(-1323940314)
                val currentCompositeKeyHash3 = c.compoundKeyHash
                val currentCompositionLocalMap3 = c.currentCompositionLocalMap
                val materializer3 = r_2.a(modifierE)
                if (c.applier !is Applier<*>) {
                    ah.b_2.v()
                }
                c.startReusableNode()
                if (c.inserting) {
                    c.createNode(nodeFactory)
                } else {
                    c.useNode()
                }
                j3_2.b(c, rowMeasurePolicy, setMp)
                j3_2.b(c, currentCompositionLocalMap3, setLocal)
                if (c.inserting || c.rememberedValue() != currentCompositeKeyHash3) {
                    n8.k_2.a(currentCompositeKeyHash3, c, currentCompositeKeyHash3, setCompositeKeyHash)
                }
                materializer3.e(o2_2(c), c, 0)
                c.startReplaceableGroup(2058660585)
                c.startReplaceableGroup(1420726671)
                val authorImage = item.authorImageUrl
                if (!(authorImage == null || authorImage.length == 0)) {
                    val image = q_2.z(item.authorImageUrl, c)
                    val modifierF = androidx.compose.foundation.layout.f_2.i(
                        androidx.compose.foundation.layout.e_2.f(
                            Modifier,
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
                c.endReplaceableGroup()
                val dateText = item.date
                if (!(dateText == null || dateText.length == 0)) {
                    val dateLabel = item.date ?: emptyText
                    val modifierE2 =
                        androidx.compose.foundation.layout.e_2.f(Modifier, 0f, 0f, 4f, 0f)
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
            c.endReplaceableGroup()

            var titleText = item.title
            if (titleText == null) {
                titleText = emptyText
            }
            r3.b_2.a(titleText, 0)
            val textFromHtml = PostListAdapter.formatText(item.title ?: emptyText)
            val modifierF2 = androidx.compose.foundation.layout.e_2.f(
                Modifier,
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
            c.startReplaceableGroup(-916458676)
            if (!item.description.isNullOrEmpty()) {
                val descriptionLabel = item.description ?: emptyText
                val modifierF3 = androidx.compose.foundation.layout.e_2.f(
                    Modifier,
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
            c.endReplaceableGroup()

            if (item.showAuthor || item.showDetails) {
                val modifierF4 =
                    androidx.compose.foundation.layout.e_2.f(
                        Modifier,
                        10f,
                        0f,
                        0f,
                        14f
                    )
                c.startReplaceableGroup(693286680)
                val rowMeasurePolicy2 = b1_2.a(b0.c_2.a, d1.a_2.a_3.h, c)
                c.startReplaceableGroup(-1323940314)
                val currentCompositeKeyHash4 = c.compoundKeyHash
                val currentCompositionLocalMap4 = c.currentCompositionLocalMap
                val materializer4 = r_2.a(modifierF4)
                if (c.applier !is Applier<*>) {
                    ah.b_2.v()
                }
                c.startReusableNode()
                if (c.inserting) {
                    c.createNode(nodeFactory)
                } else {
                    c.useNode()
                }
                j3_2.b(c, rowMeasurePolicy2, setMp)
                j3_2.b(c, currentCompositionLocalMap4, setLocal)
                if (c.inserting || c.rememberedValue() != currentCompositeKeyHash4) {
                    n8.k_2.a(currentCompositeKeyHash4, c, currentCompositeKeyHash4, setCompositeKeyHash)
                }
                materializer4.e(o2_2(c), c, 0)
                c.startReplaceableGroup(2058660585)
                c.startReplaceableGroup(1420730041)
                if (item.showAuthor) {
                    val authorText = item.author ?: emptyText
                    val modifierE3 =
                        androidx.compose.foundation.layout.e_2.f(
                            Modifier,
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
                c.endReplaceableGroup()
                if (item.showDetails) {
                    q0_2.a(
                        c2.d_2.a(R.drawable.nc_featured, c),
                        "",
                        androidx.compose.foundation.layout.f_2.e(
                            androidx.compose.foundation.layout.f_2.l(
                                Modifier,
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
            c.endReplaceableGroup()
            c.endNode()
            c.endReplaceableGroup()
            c.endReplaceableGroup()
            c.endReplaceableGroup()
        } else {
            c.startReplaceableGroup(1208199768)
            renderer.listItem(item, c, 72)
            c.endReplaceableGroup()
        }
    }
}
