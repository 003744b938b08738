/*
 * Mutable holder for one record's values. It is built empty or from the IdAnticipo and IdOficina
 * pair, and setters fill the rest with no checks. The two String getters turn null into an empty
 * string. Numeric getters return 0 when unset, and Date getters return null. Importe and
 * imp_aplicado are stored independently, so nothing keeps imp_aplicado within Importe.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Anticipos implements GenericModel {
    
    private long IdAnticipo;
    /**
     * An int here, while Abono, AbonosMA and Autespeciales hold idoficina as a String; moving the
     * value between them needs an explicit conversion.
     */
    private int IdOficina;
    /**
     * A long, the same type as Abono.idabono.
     */
    private long idabono;
    private long NoTalon;
    private String IdCuenta;
    private long PolizaNo;
    private double Importe;
    private Date FechaCaptura;
    /**
     * Doubles, so the amounts carry binary rounding; compare them with a tolerance.
     */
    private double imp_aplicado;
    private Date HoraCaptura;
    private int IdPersonal;
    private String Observaciones;

    public Anticipos() {
    }
    

    /**
     * Fills only IdAnticipo and IdOficina; every other field stays 0 or null.
     */
    public Anticipos(long IdAnticipo, int IdOficina) {
        this();
        this.IdAnticipo = IdAnticipo;
        this.IdOficina = IdOficina;
    }

    public void setIdAnticipo(long IdAnticipo) {
        this.IdAnticipo = IdAnticipo;
    }

    public void setIdOficina(int IdOficina) {
        this.IdOficina = IdOficina;
    }

    public void setIdabono(long idabono) {
        this.idabono = idabono;
    }

    public void setNoTalon(long NoTalon) {
        this.NoTalon = NoTalon;
    }

    public void setIdCuenta(String IdCuenta) {
        this.IdCuenta = IdCuenta;
    }

    public void setPolizaNo(long PolizaNo) {
        this.PolizaNo = PolizaNo;
    }

    public void setImporte(double Importe) {
        this.Importe = Importe;
    }

    /**
     * Keeps the caller's Date object itself, so later changes to it show up here.
     */
    public void setFechaCaptura(Date FechaCaptura) {
        this.FechaCaptura = FechaCaptura;
    }

    public void setImp_aplicado(double imp_aplicado) {
        this.imp_aplicado = imp_aplicado;
    }

    public void setHoraCaptura(Date HoraCaptura) {
        this.HoraCaptura = HoraCaptura;
    }

    public void setIdPersonal(int IdPersonal) {
        this.IdPersonal = IdPersonal;
    }

    public void setObservaciones(String Observaciones) {
        this.Observaciones = Observaciones;
    }

    public long getIdAnticipo() {
        return IdAnticipo;
    }

    public int getIdOficina() {
        return IdOficina;
    }

    public long getIdabono() {
        return idabono;
    }

    public long getNoTalon() {
        return NoTalon;
    }

    /**
     * Null becomes an empty string, so callers never get null from this getter or from
     * getObservaciones.
     */
    public String getIdCuenta() {
        if (IdCuenta == null) {
            return "";
        }
        return IdCuenta;
    }

    public long getPolizaNo() {
        return PolizaNo;
    }

    public double getImporte() {
        return Importe;
    }

    public Date getFechaCaptura() {
        return FechaCaptura;
    }

    public double getImp_aplicado() {
        return imp_aplicado;
    }

    /**
     * Returns the stored Date or null; HoraCaptura is kept apart from FechaCaptura and never
     * merged with it.
     */
    public Date getHoraCaptura() {
        return HoraCaptura;
    }

    public int getIdPersonal() {
        return IdPersonal;
    }

    public String getObservaciones() {
        if (Observaciones == null) {
            return "";
        }
        return Observaciones;
    }
    
}
