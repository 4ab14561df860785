package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.Unit

// Holds the shared composable lambda instances of the admin feature screens.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$AdminNewFeaturesKt` {
  /**
   * Each field is built once when this object initializes, so every screen that reads it gets the
   * same instance on each recomposition. The integer is the key passed to
   * composableLambdaInstance, and every field here uses a different one. The unchecked cast only
   * restates the arity and receiver the wrapped object already has.
   */
  @JvmField
  var lambda_1: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
      -243654533, false, AdminNewFeaturesLambda1
  ) as Function3<ColumnScope, Composer, Int, Unit>
  /**
   * Field numbers do not follow the object suffixes. lambda_2 wraps AdminNewFeaturesLambda12, so
   * find a field by the object it wraps, not by its number.
   */
  @JvmField
  var lambda_2: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
      -848373971, false, AdminNewFeaturesLambda12
  ) as Function3<LazyItemScope, Composer, Int, Unit>
  @JvmField
  var lambda_3: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
      -1161462231, false, AdminNewFeaturesLambda23
  ) as Function3<ColumnScope, Composer, Int, Unit>
  /**
   * Function2 fields take no receiver, so they can go in any plain composable slot. The Function3
   * fields need a caller that supplies their scope.
   */
  @JvmField
  var lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(7785243, false, AdminNewFeaturesLambda31) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(-1342624867, false, AdminNewFeaturesLambda32) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_6: Function2<Composer, Int, Unit> = composableLambdaInstance(-653804230, false, AdminNewFeaturesLambda33) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_7: Function2<Composer, Int, Unit> = composableLambdaInstance(-2004214340, false, AdminNewFeaturesLambda34) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_8: Function2<Composer, Int, Unit> = composableLambdaInstance(-1315393703, false, AdminNewFeaturesLambda35) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_9: Function2<Composer, Int, Unit> = composableLambdaInstance(1629163483, false, AdminNewFeaturesLambda36) as Function2<Composer, Int, Unit>

  /**
   * Here lambda_10 wraps AdminNewFeaturesLambda2. Renumbering fields or objects does not keep them
   * in step.
   */
  @JvmField
  var lambda_10: Function2<Composer, Int, Unit> = composableLambdaInstance(-1976983176, false, AdminNewFeaturesLambda2) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_11: Function2<Composer, Int, Unit> = composableLambdaInstance(-504704583, false, AdminNewFeaturesLambda3) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_12: Function2<Composer, Int, Unit> = composableLambdaInstance(967574010, false, AdminNewFeaturesLambda4) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_13: Function2<Composer, Int, Unit> = composableLambdaInstance(1656394647, false, AdminNewFeaturesLambda5) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_14: Function2<Composer, Int, Unit> = composableLambdaInstance(-1166294056, false, AdminNewFeaturesLambda6) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_15: Function2<Composer, Int, Unit> = composableLambdaInstance(305984537, false, AdminNewFeaturesLambda7) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_16: Function2<Composer, Int, Unit> = composableLambdaInstance(-1712153262, false, AdminNewFeaturesLambda8) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_17: Function2<Composer, Int, Unit> = composableLambdaInstance(296087739, false, AdminNewFeaturesLambda9) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_18: Function2<Composer, Int, Unit> = composableLambdaInstance(1209330593, false, AdminNewFeaturesLambda10) as Function2<Composer, Int, Unit>

  /**
   * These fields need a LazyItemScope, so they can only be invoked from an item of a lazy list.
   */
  @JvmField
  var lambda_19: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
      -1287131361, false, AdminNewFeaturesLambda11
  ) as Function3<LazyItemScope, Composer, Int, Unit>
  @JvmField
  var lambda_20: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
      1741119674, false, AdminNewFeaturesLambda13
  ) as Function3<LazyItemScope, Composer, Int, Unit>
  @JvmField
  var lambda_21: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
      -331140495, false, AdminNewFeaturesLambda14
  ) as Function3<LazyItemScope, Composer, Int, Unit>
  @JvmField
  var lambda_22: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
      1476805799, false, AdminNewFeaturesLambda15
  ) as Function3<LazyItemScope, Composer, Int, Unit>
  @JvmField
  var lambda_23: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
      -174135733, false, AdminNewFeaturesLambda16
  ) as Function3<LazyItemScope, Composer, Int, Unit>
  @JvmField
  var lambda_24: Function2<Composer, Int, Unit> = composableLambdaInstance(1826043544, false, AdminNewFeaturesLambda17) as Function2<Composer, Int, Unit>

  /**
   * A RowScope receiver means this must fill a slot that lays out its content as a row.
   */
  @JvmField
  var lambda_25: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      463397804, false, AdminNewFeaturesLambda18
  ) as Function3<RowScope, Composer, Int, Unit>
  @JvmField
  var lambda_26: Function2<Composer, Int, Unit> = composableLambdaInstance(-1284251727, false, AdminNewFeaturesLambda19) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_27: Function2<Composer, Int, Unit> = composableLambdaInstance(2029864898, false, AdminNewFeaturesLambda20) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_28: Function2<Composer, Int, Unit> = composableLambdaInstance(1141827361, false, AdminNewFeaturesLambda21) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_29: Function2<Composer, Int, Unit> = composableLambdaInstance(-1353396935, false, AdminNewFeaturesLambda22) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_30: Function2<Composer, Int, Unit> = composableLambdaInstance(-68334406, false, AdminNewFeaturesLambda24) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_31: Function2<Composer, Int, Unit> = composableLambdaInstance(-1698827694, false, AdminNewFeaturesLambda25) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_32: Function2<Composer, Int, Unit> = composableLambdaInstance(-1295793083, false, AdminNewFeaturesLambda26) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_33: Function2<Composer, Int, Unit> = composableLambdaInstance(666231081, false, AdminNewFeaturesLambda27) as Function2<Composer, Int, Unit>

  @JvmField
  var lambda_34: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      227766791, false, AdminNewFeaturesLambda28
  ) as Function3<RowScope, Composer, Int, Unit>
  @JvmField
  var lambda_35: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      2047272088, false, AdminNewFeaturesLambda29
  ) as Function3<RowScope, Composer, Int, Unit>
  @JvmField
  var lambda_36: Function2<Composer, Int, Unit> = composableLambdaInstance(818957171, false, AdminNewFeaturesLambda30) as Function2<Composer, Int, Unit>

  /**
   * Each getter returns the field's value at call time. The fields are public vars, so a
   * reassignment is seen by every later caller.
   */
  internal fun getLambda_1(): Function3<ColumnScope, Composer, Int, Unit> = lambda_1

  internal fun getLambda_2(): Function3<LazyItemScope, Composer, Int, Unit> = lambda_2

  internal fun getLambda_3(): Function3<ColumnScope, Composer, Int, Unit> = lambda_3

  internal fun getLambda_4(): Function2<Composer, Int, Unit> = lambda_4

  internal fun getLambda_5(): Function2<Composer, Int, Unit> = lambda_5

  internal fun getLambda_6(): Function2<Composer, Int, Unit> = lambda_6

  internal fun getLambda_7(): Function2<Composer, Int, Unit> = lambda_7

  internal fun getLambda_8(): Function2<Composer, Int, Unit> = lambda_8

  internal fun getLambda_9(): Function2<Composer, Int, Unit> = lambda_9

  internal fun getLambda_10(): Function2<Composer, Int, Unit> = lambda_10

  internal fun getLambda_11(): Function2<Composer, Int, Unit> = lambda_11

  internal fun getLambda_12(): Function2<Composer, Int, Unit> = lambda_12

  internal fun getLambda_13(): Function2<Composer, Int, Unit> = lambda_13

  internal fun getLambda_14(): Function2<Composer, Int, Unit> = lambda_14

  internal fun getLambda_15(): Function2<Composer, Int, Unit> = lambda_15

  internal fun getLambda_16(): Function2<Composer, Int, Unit> = lambda_16

  internal fun getLambda_17(): Function2<Composer, Int, Unit> = lambda_17

  internal fun getLambda_18(): Function2<Composer, Int, Unit> = lambda_18

  internal fun getLambda_19(): Function3<LazyItemScope, Composer, Int, Unit> = lambda_19

  internal fun getLambda_20(): Function3<LazyItemScope, Composer, Int, Unit> = lambda_20

  internal fun getLambda_21(): Function3<LazyItemScope, Composer, Int, Unit> = lambda_21

  internal fun getLambda_22(): Function3<LazyItemScope, Composer, Int, Unit> = lambda_22

  internal fun getLambda_23(): Function3<LazyItemScope, Composer, Int, Unit> = lambda_23

  internal fun getLambda_24(): Function2<Composer, Int, Unit> = lambda_24

  internal fun getLambda_25(): Function3<RowScope, Composer, Int, Unit> = lambda_25

  internal fun getLambda_26(): Function2<Composer, Int, Unit> = lambda_26

  internal fun getLambda_27(): Function2<Composer, Int, Unit> = lambda_27

  internal fun getLambda_28(): Function2<Composer, Int, Unit> = lambda_28

  internal fun getLambda_29(): Function2<Composer, Int, Unit> = lambda_29

  internal fun getLambda_30(): Function2<Composer, Int, Unit> = lambda_30

  internal fun getLambda_31(): Function2<Composer, Int, Unit> = lambda_31

  internal fun getLambda_32(): Function2<Composer, Int, Unit> = lambda_32

  internal fun getLambda_33(): Function2<Composer, Int, Unit> = lambda_33

  internal fun getLambda_34(): Function3<RowScope, Composer, Int, Unit> = lambda_34

  internal fun getLambda_35(): Function3<RowScope, Composer, Int, Unit> = lambda_35

  internal fun getLambda_36(): Function2<Composer, Int, Unit> = lambda_36
}
