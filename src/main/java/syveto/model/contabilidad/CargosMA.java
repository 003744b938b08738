/*
 * Carries one record's worth of ids, dates, amounts and codes as mutable fields, read and written
 * through paired accessors with no computation linking them. Setters store values without checks,
 * so this class does nothing to keep saldo, sum_abo and importe consistent with one another.
 * String getters substitute "" for null, while Date and numeric getters return the stored value
 * directly. Callers must therefore null-check dates but not text.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModelMA;

import java.util.Date;

public class CargosMA implements GenericModelMA{
    private long no_documento;
    private int tip_dcto;
    private Date fe_exp;
    private Date fecha;
    /**
     * hora1 is held as a Date, whereas hora2 is held as a String, so one cannot be assigned to the
     * other without a conversion.
     */
    private Date hora1;
    private long referencia;
    private String remite;
    /**
     * importe, saldo, sum_abo and sum_ul_abo are doubles, so stored amounts carry binary
     * floating-point rounding: 0.1 + 0.2 passed to setSaldo reads back as 0.30000000000000004, not
     * 0.3.
     */
    private double importe;
    private String unidad;
    private String tip_pag;
    private String idoficina;
    private long idpoliza;
    private String idcuenta;
    private String tip_car;
    private long nota_env;
    private int control;
    private int relacion;
    private int per_car;
    private int per_abo;
    private double saldo;
    private double sum_abo;
    private double sum_ul_abo;
    private Date fecha2;
    private String hora2;
    private String tip_abo;
    private String estatus;
    private String ult_mov;
    private long ult_ref;
    private long DocAsig;

    /**
     * Leaves every field at its Java default: 0 for numbers and null for Dates and text, which the
     * String getters then report as "".
     */
    public CargosMA() {}

    public void setNo_documento(long no_documento) {
        this.no_documento = no_documento;
    }

    public void setTip_dcto(int tip_dcto) {
        this.tip_dcto = tip_dcto;
    }

    /**
     * Stores the Date reference as given, without copying it, so later changes the caller makes to
     * that Date object also show through getFe_exp. The same holds for every Date setter here.
     */
    public void setFe_exp(Date fe_exp) {
        this.fe_exp = fe_exp;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora1(Date hora1) {
        this.hora1 = hora1;
    }

    public void setReferencia(long referencia) {
        this.referencia = referencia;
    }

    public void setRemite(String remite) {
        this.remite = remite;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    public void setTip_pag(String tip_pag) {
        this.tip_pag = tip_pag;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdpoliza(long idpoliza) {
        this.idpoliza = idpoliza;
    }

    public void setIdcuenta(String idcuenta) {
        this.idcuenta = idcuenta;
    }

    public void setTip_car(String tip_car) {
        this.tip_car = tip_car;
    }

    public void setNota_env(long nota_env) {
        this.nota_env = nota_env;
    }

    public void setControl(int control) {
        this.control = control;
    }

    public void setRelacion(int relacion) {
        this.relacion = relacion;
    }

    public void setPer_car(int per_car) {
        this.per_car = per_car;
    }

    public void setPer_abo(int per_abo) {
        this.per_abo = per_abo;
    }

    public void setSaldo(double saldo) {
        this.saldo = saldo;
    }

    public void setSum_abo(double sum_abo) {
        this.sum_abo = sum_abo;
    }

    public void setSum_ul_abo(double sum_ul_abo) {
        this.sum_ul_abo = sum_ul_abo;
    }

    public void setFecha2(Date fecha2) {
        this.fecha2 = fecha2;
    }

    public void setHora2(String hora2) {
        this.hora2 = hora2;
    }

    public void setTip_abo(String tip_abo) {
        this.tip_abo = tip_abo;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public void setUlt_mov(String ult_mov) {
        this.ult_mov = ult_mov;
    }

    public void setUlt_ref(long ult_ref) {
        this.ult_ref = ult_ref;
    }

    public void setDocAsig(long DocAsig) {
        this.DocAsig = DocAsig;
    }

    public long getNo_documento() {
        return no_documento;
    }

    public int getTip_dcto() {
        return tip_dcto;
    }

    /**
     * Date getters return the field itself, which is null until its setter has run, unlike the
     * String getters below.
     */
    public Date getFe_exp() {
        return fe_exp;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora1() {
        return hora1;
    }

    public long getReferencia() {
        return referencia;
    }

    public String getRemite() {
        // Returning "" instead of null lets callers concatenate or compare the result without a
        // null check. A value set to "" and one never set read back identically.
        if(remite==null) return "";
        return remite;
    }

    public double getImporte() {
        return importe;
    }

    public String getUnidad() {
        if(unidad==null) return "";
        return unidad;
    }

    public String getTip_pag() {
        if(tip_pag==null) return "";
        return tip_pag;
    }

    public String getIdoficina() {
        if(idoficina==null) return "";
        return idoficina;
    }

    public long getIdpoliza() {
        return idpoliza;
    }

    public String getIdcuenta() {
        if(idcuenta==null) return "";
        return idcuenta;
    }

    public String getTip_car() {
        if(tip_car==null) return "";
        return tip_car;
    }

    public long getNota_env() {
        return nota_env;
    }

    public int getControl() {
        return control;
    }

    public int getRelacion() {
        return relacion;
    }

    public int getPer_car() {
        return per_car;
    }

    public int getPer_abo() {
        return per_abo;
    }

    public double getSaldo() {
        return saldo;
    }

    public double getSum_abo() {
        return sum_abo;
    }

    public double getSum_ul_abo() {
        return sum_ul_abo;
    }

    public Date getFecha2() {
        return fecha2;
    }

    public String getHora2() {
        // Follows the same null-to-empty rule as the other String getters. This one applies to
        // hora2, which is text rather than a Date like hora1.
        if(hora2==null)return "";
        return hora2;
    }

    public String getTip_abo() {
        if(tip_abo==null)return "";
        return tip_abo;
    }

    public String getEstatus() {
        if(estatus==null)return "";
        return estatus;
    }

    public String getUlt_mov() {
        if(ult_mov==null)return "";
        return ult_mov;
    }

    public long getUlt_ref() {
        return ult_ref;
    }

    public long getDocAsig() {
        return DocAsig;
    }

}
