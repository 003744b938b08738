/*
 * Holds one record of five strings, two Date values, two ints and fifty-three doubles as a mutable
 * bean. Each field has one setter and one getter, and the class has no other logic. Values enter
 * only through the setters or the one-argument constructor and leave only through the getters.
 * Nothing is computed, validated or cross-linked between fields, so totals and consistency among
 * the numbered amounts are left to callers. String getters turn null into "", while the Date
 * getters return whatever reference was stored, null included.
 */
package syveto.model.contacastor;

import syveto.core.GenericModelMA;

import java.util.Date;

/**
 * Implementing GenericModelMA lets instances be passed where that interface is expected. No equals
 * or hashCode is declared, so two instances with identical field values are unequal under equals
 * and hash by identity.
 */
public class CatcuentasMA implements GenericModelMA {

    /**
     * Every string field starts null and its getter reads it back as "", so an unset value and an
     * explicitly empty one look the same to callers.
     */
    private String idcuenta;
    private String idoficina;
    private String nivelcuenta;
    private String tipocuenta;
    private String nombrecuenta;
    /**
     * fechaalta and horaalta are separate Date fields; nothing here ties one to the other or
     * clears the unused date or time part, so each getter returns the full Date object that was
     * stored.
     */
    private Date fechaalta;
    private Date horaalta;
    /**
     * Primitive ints start at 0 with no unset marker, so 0 from getIdusuario or getTamnivdet can
     * mean either never set or set to 0.
     */
    private int idusuario;
    private int tamnivdet;
    /**
     * The thirteen saldoinicial values are separate fields rather than an array, so code that
     * walks them by number must call each numbered getter, and a fourteenth would need a new
     * field, setter and getter.
     */
    private double saldoinicial1;
    private double saldoinicial2;
    private double saldoinicial3;
    private double saldoinicial4;
    private double saldoinicial5;
    private double saldoinicial6;
    private double saldoinicial7;
    private double saldoinicial8;
    private double saldoinicial9;
    private double saldoinicial10;
    private double saldoinicial11;
    private double saldoinicial12;
    private double saldoinicial13;
    /**
     * cargosN and abonosN are declared in pairs for N from 1 to 13; the pairing is only in
     * declaration order, and no method sums them or checks them against the matching saldoinicial
     * value.
     */
    private double cargos1;
    private double abonos1;
    private double cargos2;
    private double abonos2;
    private double cargos3;
    private double abonos3;
    private double cargos4;
    private double abonos4;
    private double cargos5;
    private double abonos5;
    private double cargos6;
    private double abonos6;
    private double cargos7;
    private double abonos7;
    private double cargos8;
    private double abonos8;
    private double cargos9;
    private double abonos9;
    private double cargos10;
    private double abonos10;
    private double cargos11;
    private double abonos11;
    private double cargos12;
    private double abonos12;
    private double cargos13;
    private double abonos13;
    /**
     * presupuesto1 through presupuesto13 are independent of preanual: setting presupuesto1 to 100
     * and the other twelve to 0 leaves getPreanual at whatever it held before, which is 0.0 on a
     * fresh instance.
     */
    private double presupuesto1;
    private double presupuesto2;
    private double presupuesto3;
    private double presupuesto4;
    private double presupuesto5;
    private double presupuesto6;
    private double presupuesto7;
    private double presupuesto8;
    private double presupuesto9;
    private double presupuesto10;
    private double presupuesto11;
    private double presupuesto12;
    private double presupuesto13;
    /**
     * Like every double here, preanual starts at 0.0 and holds binary floating point, so adding
     * 0.1 and 0.2 taken from two getters gives 0.30000000000000004; rounding is left to callers.
     */
    private double preanual;

    /**
     * Leaves every field at its Java default: null for strings and dates, 0 for ints and 0.0 for
     * doubles.
     */
    public CatcuentasMA() {

    }

    /**
     * Runs the empty constructor first, then stores the key; a null argument is accepted and later
     * reads back as "" from getIdcuenta.
     */
    public CatcuentasMA(String idcuenta) {
        this();
        this.idcuenta = idcuenta;
    }

    /**
     * Setters store their argument as given, with no trimming, range check or null check, so
     * negative amounts, NaN or null strings are kept.
     */
    public void setIdcuenta(String idcuenta) {
        this.idcuenta = idcuenta;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setNivelcuenta(String nivelcuenta) {
        this.nivelcuenta = nivelcuenta;
    }

    public void setTipocuenta(String tipocuenta) {
        this.tipocuenta = tipocuenta;
    }

    public void setNombrecuenta(String nombrecuenta) {
        this.nombrecuenta = nombrecuenta;
    }

    /**
     * Stores the caller's Date reference rather than a copy, so a later change made through that
     * same object is seen by getFechaalta.
     */
    public void setFechaalta(Date fechaalta) {
        this.fechaalta = fechaalta;
    }

    public void setHoraalta(Date horaalta) {
        this.horaalta = horaalta;
    }

    public void setIdusuario(int idusuario) {
        this.idusuario = idusuario;
    }

    public void setTamnivdet(int tamnivdet) {
        this.tamnivdet = tamnivdet;
    }

    /**
     * Each numbered setter writes only its own field; setting saldoinicial1 to 500 leaves
     * saldoinicial2 through saldoinicial13 unchanged.
     */
    public void setSaldoinicial1(double saldoinicial1) {
        this.saldoinicial1 = saldoinicial1;
    }

    public void setSaldoinicial2(double saldoinicial2) {
        this.saldoinicial2 = saldoinicial2;
    }

    public void setSaldoinicial3(double saldoinicial3) {
        this.saldoinicial3 = saldoinicial3;
    }

    public void setSaldoinicial4(double saldoinicial4) {
        this.saldoinicial4 = saldoinicial4;
    }

    public void setSaldoinicial5(double saldoinicial5) {
        this.saldoinicial5 = saldoinicial5;
    }

    public void setSaldoinicial6(double saldoinicial6) {
        this.saldoinicial6 = saldoinicial6;
    }

    public void setSaldoinicial7(double saldoinicial7) {
        this.saldoinicial7 = saldoinicial7;
    }

    public void setSaldoinicial8(double saldoinicial8) {
        this.saldoinicial8 = saldoinicial8;
    }

    public void setSaldoinicial9(double saldoinicial9) {
        this.saldoinicial9 = saldoinicial9;
    }

    public void setSaldoinicial10(double saldoinicial10) {
        this.saldoinicial10 = saldoinicial10;
    }

    public void setSaldoinicial11(double saldoinicial11) {
        this.saldoinicial11 = saldoinicial11;
    }

    public void setSaldoinicial12(double saldoinicial12) {
        this.saldoinicial12 = saldoinicial12;
    }

    public void setSaldoinicial13(double saldoinicial13) {
        this.saldoinicial13 = saldoinicial13;
    }

    /**
     * setCargos1 and setAbonos1 are independent: storing 50 in cargos1 leaves abonos1 at its
     * previous value and changes no saldoinicial field.
     */
    public void setCargos1(double cargos1) {
        this.cargos1 = cargos1;
    }

    public void setAbonos1(double abonos1) {
        this.abonos1 = abonos1;
    }

    public void setCargos2(double cargos2) {
        this.cargos2 = cargos2;
    }

    public void setAbonos2(double abonos2) {
        this.abonos2 = abonos2;
    }

    public void setCargos3(double cargos3) {
        this.cargos3 = cargos3;
    }

    public void setAbonos3(double abonos3) {
        this.abonos3 = abonos3;
    }

    public void setCargos4(double cargos4) {
        this.cargos4 = cargos4;
    }

    public void setAbonos4(double abonos4) {
        this.abonos4 = abonos4;
    }

    public void setCargos5(double cargos5) {
        this.cargos5 = cargos5;
    }

    public void setAbonos5(double abonos5) {
        this.abonos5 = abonos5;
    }

    public void setCargos6(double cargos6) {
        this.cargos6 = cargos6;
    }

    public void setAbonos6(double abonos6) {
        this.abonos6 = abonos6;
    }

    public void setCargos7(double cargos7) {
        this.cargos7 = cargos7;
    }

    public void setAbonos7(double abonos7) {
        this.abonos7 = abonos7;
    }

    public void setCargos8(double cargos8) {
        this.cargos8 = cargos8;
    }

    public void setAbonos8(double abonos8) {
        this.abonos8 = abonos8;
    }

    public void setCargos9(double cargos9) {
        this.cargos9 = cargos9;
    }

    public void setAbonos9(double abonos9) {
        this.abonos9 = abonos9;
    }

    public void setCargos10(double cargos10) {
        this.cargos10 = cargos10;
    }

    public void setAbonos10(double abonos10) {
        this.abonos10 = abonos10;
    }

    public void setCargos11(double cargos11) {
        this.cargos11 = cargos11;
    }

    public void setAbonos11(double abonos11) {
        this.abonos11 = abonos11;
    }

    public void setCargos12(double cargos12) {
        this.cargos12 = cargos12;
    }

    public void setAbonos12(double abonos12) {
        this.abonos12 = abonos12;
    }

    public void setCargos13(double cargos13) {
        this.cargos13 = cargos13;
    }

    public void setAbonos13(double abonos13) {
        this.abonos13 = abonos13;
    }

    /**
     * Storing a presupuesto value does not update preanual or any other numbered field.
     */
    public void setPresupuesto1(double presupuesto1) {
        this.presupuesto1 = presupuesto1;
    }

    public void setPresupuesto2(double presupuesto2) {
        this.presupuesto2 = presupuesto2;
    }

    public void setPresupuesto3(double presupuesto3) {
        this.presupuesto3 = presupuesto3;
    }

    public void setPresupuesto4(double presupuesto4) {
        this.presupuesto4 = presupuesto4;
    }

    public void setPresupuesto5(double presupuesto5) {
        this.presupuesto5 = presupuesto5;
    }

    public void setPresupuesto6(double presupuesto6) {
        this.presupuesto6 = presupuesto6;
    }

    public void setPresupuesto7(double presupuesto7) {
        this.presupuesto7 = presupuesto7;
    }

    public void setPresupuesto8(double presupuesto8) {
        this.presupuesto8 = presupuesto8;
    }

    public void setPresupuesto9(double presupuesto9) {
        this.presupuesto9 = presupuesto9;
    }

    public void setPresupuesto10(double presupuesto10) {
        this.presupuesto10 = presupuesto10;
    }

    public void setPresupuesto11(double presupuesto11) {
        this.presupuesto11 = presupuesto11;
    }

    public void setPresupuesto12(double presupuesto12) {
        this.presupuesto12 = presupuesto12;
    }

    public void setPresupuesto13(double presupuesto13) {
        this.presupuesto13 = presupuesto13;
    }

    /**
     * Overwrites preanual directly; it is never derived from the presupuesto fields.
     */
    public void setPreanual(double preanual) {
        this.preanual = preanual;
    }

    /**
     * Returns "" instead of null so callers can compare or concatenate without a null check; the
     * field itself stays null until setIdcuenta stores a value.
     */
    public String getIdcuenta() {
        return (idcuenta == null) ? "" : idcuenta;
    }

    public String getIdoficina() {
        return (idoficina == null) ? "" : idoficina;
    }

    public String getNivelcuenta() {
        return (nivelcuenta == null) ? "" : nivelcuenta;
    }

    public String getTipocuenta() {
        return (tipocuenta == null) ? "" : tipocuenta;
    }

    public String getNombrecuenta() {
        return (nombrecuenta == null) ? "" : nombrecuenta;
    }

    /**
     * Unlike the string getters, returns null when no date has been set, so callers must check
     * before formatting it.
     */
    public Date getFechaalta() {
        return fechaalta;
    }

    public Date getHoraalta() {
        return horaalta;
    }

    public int getIdusuario() {
        return idusuario;
    }

    public int getTamnivdet() {
        return tamnivdet;
    }

    /**
     * Returns the stored double unchanged; on an instance from either constructor this is 0.0
     * until setSaldoinicial1 runs.
     */
    public double getSaldoinicial1() {
        return saldoinicial1;
    }

    public double getSaldoinicial2() {
        return saldoinicial2;
    }

    public double getSaldoinicial3() {
        return saldoinicial3;
    }

    public double getSaldoinicial4() {
        return saldoinicial4;
    }

    public double getSaldoinicial5() {
        return saldoinicial5;
    }

    public double getSaldoinicial6() {
        return saldoinicial6;
    }

    public double getSaldoinicial7() {
        return saldoinicial7;
    }

    public double getSaldoinicial8() {
        return saldoinicial8;
    }

    public double getSaldoinicial9() {
        return saldoinicial9;
    }

    public double getSaldoinicial10() {
        return saldoinicial10;
    }

    public double getSaldoinicial11() {
        return saldoinicial11;
    }

    public double getSaldoinicial12() {
        return saldoinicial12;
    }

    public double getSaldoinicial13() {
        return saldoinicial13;
    }

    /**
     * Returns cargos1 as stored, with no offset by abonos1; any net figure, such as 50 minus 20
     * giving 30, is computed by the caller.
     */
    public double getCargos1() {
        return cargos1;
    }

    public double getAbonos1() {
        return abonos1;
    }

    public double getCargos2() {
        return cargos2;
    }

    public double getAbonos2() {
        return abonos2;
    }

    public double getCargos3() {
        return cargos3;
    }

    public double getAbonos3() {
        return abonos3;
    }

    public double getCargos4() {
        return cargos4;
    }

    public double getAbonos4() {
        return abonos4;
    }

    public double getCargos5() {
        return cargos5;
    }

    public double getAbonos5() {
        return abonos5;
    }

    public double getCargos6() {
        return cargos6;
    }

    public double getAbonos6() {
        return abonos6;
    }

    public double getCargos7() {
        return cargos7;
    }

    public double getAbonos7() {
        return abonos7;
    }

    public double getCargos8() {
        return cargos8;
    }

    public double getAbonos8() {
        return abonos8;
    }

    public double getCargos9() {
        return cargos9;
    }

    public double getAbonos9() {
        return abonos9;
    }

    public double getCargos10() {
        return cargos10;
    }

    public double getAbonos10() {
        return abonos10;
    }

    public double getCargos11() {
        return cargos11;
    }

    public double getAbonos11() {
        return abonos11;
    }

    public double getCargos12() {
        return cargos12;
    }

    public double getAbonos12() {
        return abonos12;
    }

    public double getCargos13() {
        return cargos13;
    }

    public double getAbonos13() {
        return abonos13;
    }

    /**
     * Returns presupuesto1 as stored, unrelated to whatever preanual holds.
     */
    public double getPresupuesto1() {
        return presupuesto1;
    }

    public double getPresupuesto2() {
        return presupuesto2;
    }

    public double getPresupuesto3() {
        return presupuesto3;
    }

    public double getPresupuesto4() {
        return presupuesto4;
    }

    public double getPresupuesto5() {
        return presupuesto5;
    }

    public double getPresupuesto6() {
        return presupuesto6;
    }

    public double getPresupuesto7() {
        return presupuesto7;
    }

    public double getPresupuesto8() {
        return presupuesto8;
    }

    public double getPresupuesto9() {
        return presupuesto9;
    }

    public double getPresupuesto10() {
        return presupuesto10;
    }

    public double getPresupuesto11() {
        return presupuesto11;
    }

    public double getPresupuesto12() {
        return presupuesto12;
    }

    public double getPresupuesto13() {
        return presupuesto13;
    }

    /**
     * Returns the value last passed to setPreanual, not a sum of the thirteen presupuesto getters.
     */
    public double getPreanual() {
        return preanual;
    }

}
