/*
 * Carries an idcuenta with its idoficina, nivelcuenta, tipocuenta and nombrecuenta, two Date
 * fields, two ints, thirteen numbered sets of saldoinicial, cargos, abonos and presupuesto
 * amounts, and a single preanual amount, all as plain fields. Every setter stores its argument
 * unchanged and every getter returns its field, except that the five String getters return "" for
 * null. No amount is computed from another: the class keeps no running value and never sums the
 * numbered fields, so any total must be built by the caller from the individual getters.
 */
package syveto.model.contaqmg_new;

import syveto.core.GenericModelMA;

import java.util.Date;

public class  CatcuentasMA implements GenericModelMA {

    /**
     * These five String fields, idcuenta through nombrecuenta, are the only ones whose getters
     * replace null with "", so a fresh CatcuentasMA() reports "" for each of them.
     */
    private String idcuenta;
    private String idoficina;
    private String nivelcuenta;
    private String tipocuenta;
    private String nombrecuenta;
    /**
     * Both Date fields start null, and their getters return null unchanged. They are stored by
     * reference, so a caller that later mutates the Date it passed in also changes what
     * getFechaalta or getHoraalta returns.
     */
    private Date fechaalta;
    private Date horaalta;
    /**
     * idusuario and tamnivdet are plain ints with default 0; nothing here bounds them, so negative
     * values are stored as given.
     */
    private int idusuario;
    private int tamnivdet;
    /**
     * There are thirteen saldoinicial fields, numbered 1 to 13, each a separate double defaulting
     * to 0.0. There is no array, so code that loops over them must call each numbered getter by
     * name.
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
     * cargos and abonos come in thirteen numbered pairs that use the same numbering as
     * saldoinicial. The class never combines a pair with its saldoinicial or with each other; each
     * of the three is stored and read on its own.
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
     * The thirteen presupuesto fields follow the same numbering and are stored independently of
     * cargos and abonos.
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
     * preanual is its own field and is not derived from the presupuesto fields: setting
     * presupuesto1 to 10.0 and presupuesto2 to 20.0 leaves getPreanual() at 0.0 until setPreanual
     * is called.
     */
    private double preanual;

    /**
     * Leaves every field at its Java default: 0 for ints, 0.0 for doubles, and null for Strings
     * and Dates.
     */
    public CatcuentasMA() {
    }
    
    /**
     * Sets only idcuenta, after the empty constructor that assigns nothing, so all amounts stay
     * 0.0 until their setters run. A null argument is stored as null, but getIdcuenta still reads
     * it back as "".
     */
    public CatcuentasMA(String idcuenta) {
        this();
        this.idcuenta = idcuenta;
    }

    /**
     * The String setters accept null or any text without trimming or length checks; only the
     * getters below turn null into "".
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

    public void setFechaalta(Date fechaalta) {
        this.fechaalta = fechaalta;
    }

    public void setHoraalta(Date horaalta) {
        this.horaalta = horaalta;
    }

    /**
     * Stored as given. 0 is both the default and a value a caller can set, so reading back 0 does
     * not show whether setIdusuario was ever called.
     */
    public void setIdusuario(int idusuario) {
        this.idusuario = idusuario;
    }

    public void setTamnivdet(int tamnivdet) {
        this.tamnivdet = tamnivdet;
    }

    /**
     * Each numbered setter writes only the field with its own number and touches no other number
     * or preanual. Negative amounts, NaN and infinities are stored unchanged.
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
     * Each setter in this run writes one field of a cargos or abonos pair; setting cargos3 leaves
     * abonos3 and saldoinicial3 untouched.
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
     * Setting a presupuesto value leaves preanual as it was.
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
     * Overwrites preanual directly; passing 0.0 returns it to the default, which cannot be told
     * apart from never having set it.
     */
    public void setPreanual(double preanual) {
        this.preanual = preanual;
    }

    

    /**
     * Returns "" for a null idcuenta, so new CatcuentasMA(null).getIdcuenta() and new
     * CatcuentasMA().getIdcuenta() give the same result.
     */
    public String getIdcuenta() {
        if (this.idcuenta == null) {
            return "";
        }
        return idcuenta;
    }

    public String getIdoficina() {
        if (this.idoficina == null) {
            return "";
        }
        return idoficina;
    }

    public String getNivelcuenta() {
        if (this.nivelcuenta == null) {
            return "";
        }
        return nivelcuenta;
    }

    public String getTipocuenta() {
        if (this.tipocuenta == null) {
            return "";
        }
        return tipocuenta;
    }

    public String getNombrecuenta() {
        if (this.nombrecuenta == null) {
            return "";
        }
        return nombrecuenta;
    }

    /**
     * Unlike the String getters, these return null when the date was never set, so callers that
     * format them must handle null themselves.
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
     * Returns saldoinicial1 as stored, or 0.0 if it was never set; the twelve getters after it
     * behave the same for their own numbers.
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
     * The cargos and abonos getters return each stored double unchanged. Reading cargos5 and
     * abonos5 gives two independent values, and the class offers no net figure for the pair.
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
     * Each presupuesto getter returns only the value for its own number, with no running or
     * cumulative total across the numbered fields.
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
     * Returns the stored preanual, which can differ from the sum of getPresupuesto1 through
     * getPresupuesto13 because nothing here ties the two together.
     */
    public double getPreanual() {
        return preanual;
    }

    
    
   
}
