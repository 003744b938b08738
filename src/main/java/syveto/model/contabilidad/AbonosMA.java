/*
 * Mutable holder for one record's values. Its three-argument constructor fills no_talon, fecha1
 * and hora1, and setters fill the remaining fields. String getters turn null into an empty string,
 * while long, int and double getters return 0 when unset and Date getters return null. Nothing
 * checks the values or relates them to each other, so importe, imp_tal and sal_tal are stored as
 * given with no balance enforced between them.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModelMA;

import java.util.Date;

public class AbonosMA implements GenericModelMA {
    
    private long no_talon;
    /**
     * A long here, while Polizas and PolizasMA hold idpoliza as an int; values above
     * Integer.MAX_VALUE (2147483647) fit here but not there.
     */
    private long idpoliza;
    private long cla_talon;
    /**
     * A long, whereas PolizasMA keeps its referencia as a String.
     */
    private long referencia;
    private String idoficina;
    private String idcuenta;
    private int tip_dcto;
    private String unidad;
    private String remite;
    /**
     * Doubles, so amounts carry binary rounding: a value such as 0.1 is stored as the nearest
     * binary fraction.
     */
    private double importe;
    private String tip_abo;
    private String ref_abo;
    private String obs_abono;
    private Date fecha1;
    private Date hora1;
    private int idpersonal;
    private double imp_tal;
    private double sal_tal;

    public AbonosMA() {
    }

    /**
     * Sets no_talon together with both Date fields; the Date objects are kept by reference, not
     * copied.
     */
    public AbonosMA(long no_talon, Date fecha1, Date hora1) {
        this();
        this.no_talon = no_talon;
        this.fecha1 = fecha1;
        this.hora1 = hora1;
    }
    
    public void setNo_talon(long no_talon) {
        this.no_talon = no_talon;
    }

    public void setIdpoliza(long idpoliza) {
        this.idpoliza = idpoliza;
    }

    public void setCla_talon(long cla_talon) {
        this.cla_talon = cla_talon;
    }

    /**
     * Setters accept any value with no range or null check.
     */
    public void setReferencia(long referencia) {
        this.referencia = referencia;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdcuenta(String idcuenta) {
        this.idcuenta = idcuenta;
    }

    public void setTip_dcto(int tip_dcto) {
        this.tip_dcto = tip_dcto;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    public void setRemite(String remite) {
        this.remite = remite;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setTip_abo(String tip_abo) {
        this.tip_abo = tip_abo;
    }

    public void setRef_abo(String ref_abo) {
        this.ref_abo = ref_abo;
    }

    public void setObs_abono(String obs_abono) {
        this.obs_abono = obs_abono;
    }

    public void setFecha1(Date fecha1) {
        this.fecha1 = fecha1;
    }

    public void setHora1(Date hora1) {
        this.hora1 = hora1;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setImp_tal(double imp_tal) {
        this.imp_tal = imp_tal;
    }

    public void setSal_tal(double sal_tal) {
        this.sal_tal = sal_tal;
    }

    public long getNo_talon() {
        return no_talon;
    }

    public long getIdpoliza() {
        return idpoliza;
    }

    public long getCla_talon() {
        return cla_talon;
    }

    public long getReferencia() {
        return referencia;
    }

    /**
     * Null becomes an empty string, as in every String getter of this class.
     */
    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        }
        return idoficina;
    }

    public String getIdcuenta() {
        if (idcuenta == null) {
            return "";
        }
        return idcuenta;
    }

    public int getTip_dcto() {
        return tip_dcto;
    }

    public String getUnidad() {
        if (unidad == null) {
            return "";
        }
        return unidad;
    }

    public String getRemite() {
        if (remite == null) {
            return "";
        }
        return remite;
    }

    public double getImporte() {
        return importe;
    }

    public String getTip_abo() {
        if (tip_abo == null) {
            return "";
        }
        return tip_abo;
    }

    public String getRef_abo() {
        if (ref_abo == null) {
            return "";
        }
        return ref_abo;
    }

    public String getObs_abono() {
        if (obs_abono == null) {
            return "";
        }
        return obs_abono;
    }

    /**
     * fecha1 and hora1 are separate Date objects; the class neither merges them nor checks that
     * they agree.
     */
    public Date getFecha1() {
        return fecha1;
    }

    /**
     * Returns the stored reference or null, so a caller that changes it changes this record.
     */
    public Date getHora1() {
        return hora1;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public double getImp_tal() {
        return imp_tal;
    }

    /**
     * Returns 0.0 when never set; this class does not compute it from importe or imp_tal.
     */
    public double getSal_tal() {
        return sal_tal;
    }
    
}
