package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Mutable holder for one row whose key is idsesion, idoficina and cla_talon together. No setter
 * checks its argument, so amounts, codes and dates are stored exactly as given.
 */
public class Cuerpo_sesion_caja implements GenericModel {

    private int idsesion;
    private String idoficina;
    /**
     * cla_talon is a long here, while Deposito_talon holds a field of the same name as a String.
     * Values moving between the two need explicit conversion.
     */
    private long cla_talon;
    /**
     * importe is a binary double: 0.1 + 0.2 sums to 0.30000000000000004. Totals built from several
     * importe values can differ from the decimal sum in the last digits.
     */
    private double importe;
    private int idtipopago;
    private String idcuenta;
    private Date fecha;
    private Date hora;
    private int estatus;
    private String observacion;
    private int autorizo;
    private int idbanco;

    /**
     * Constructs a Cuerpo_sesion_caja instance.
     */
    public Cuerpo_sesion_caja() {
    }

    /**
     * Constructs a Cuerpo_sesion_caja instance with initial IDSESION, IDOFICINA, CLA_TALON.
     * @param idsesion the initial cuerposesioncaja's idsesion, a int that is part of the primary key.
     * @param idoficina the initial cuerposesioncaja's idoficina, a String that is part of the primary key.
     * @param cla_talon the initial cuerposesioncaja's cla_talon, a long that is part of the primary key.
     */
    public Cuerpo_sesion_caja(int idsesion, String idoficina, long cla_talon) {
        this();
        this.idsesion = idsesion;
        this.idoficina = idoficina;
        // Only the three key parts are set. importe is 0.0, the int fields are 0, and the Date and
        // String fields are null until their setters run.
        this.cla_talon = cla_talon;
    }

    /**
     * Sets the cuerposesioncaja's IDSESION field.
     * @param idsesion the new idsesion value, a int that is part of the primary key.
     */
    public void setIdsesion(int idsesion) {
        this.idsesion = idsesion;
    }

    /**
     * Sets the cuerposesioncaja's IDOFICINA field.
     * @param idoficina the new idoficina value, a String that is part of the primary key.
     */
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    /**
     * Sets the cuerposesioncaja's CLA_TALON field.
     * @param cla_talon the new cla_talon value, a long that is part of the primary key.
     */
    public void setCla_talon(long cla_talon) {
        this.cla_talon = cla_talon;
    }

    /**
     * Sets the cuerposesioncaja's IMPORTE field.
     * @param importe the new importe value.
     */
    public void setImporte(double importe) {
        this.importe = importe;
    }

    /**
     * Sets the cuerposesioncaja's IDTIPOPAGO field.
     * @param idtipopago the new idtipopago value.
     */
    public void setIdtipopago(int idtipopago) {
        this.idtipopago = idtipopago;
    }

    /**
     * Sets the cuerposesioncaja's IDCUENTA field.
     * @param idcuenta the new idcuenta value.
     */
    public void setIdcuenta(String idcuenta) {
        this.idcuenta = idcuenta;
    }

    /**
     * Sets the cuerposesioncaja's FECHA field.
     * @param fecha the new fecha value.
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    /**
     * Sets the cuerposesioncaja's HORA field.
     * @param hora the new hora value.
     */
    public void setHora(Date hora) {
        this.hora = hora;
    }

    /**
     * Sets the cuerposesioncaja's ESTATUS field.
     * @param estatus the new estatus value.
     */
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    /**
     * Sets the cuerposesioncaja's OBSERVACION field.
     * @param observacion the new observacion value.
     */
    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    /**
     * Sets the cuerposesioncaja's AUTORIZO field.
     * @param autorizo the new autorizo value.
     */
    public void setAutorizo(int autorizo) {
        this.autorizo = autorizo;
    }

    /**
     * Sets the cuerposesioncaja's IDBANCO field.
     * @param idbanco the new idbanco value.
     */
    public void setIdbanco(int idbanco) {
        this.idbanco = idbanco;
    }
    
    /**
     * Returns the cuerposesioncaja's IDSESION field.
     * @return an int with the cuerposesioncaja's idsesion.
     */
    public int getIdsesion() {
        return this.idsesion;
    }

    /**
     * Returns the cuerposesioncaja's IDOFICINA field.
     * @return a String with the cuerposesioncaja's idoficina.
     */
    public String getIdoficina() {
        // idoficina, idcuenta and observacion all map null to "", so an unset key part reads as an
        // empty office code.
        if (idoficina == null){
            return "";
        }
        return this.idoficina;
    }

    /**
     * Returns the cuerposesioncaja's CLA_TALON field.
     * @return a long with the cuerposesioncaja's cla_talon.
     */
    public long getCla_talon() {
        return this.cla_talon;
    }

    /**
     * Returns the cuerposesioncaja's IMPORTE field.
     * @return a double with the cuerposesioncaja's importe.
     */
    public double getImporte() {
        return this.importe;
    }

    /**
     * Returns the cuerposesioncaja's IDTIPOPAGO field.
     * @return an int with the cuerposesioncaja's idtipopago.
     */
    public int getIdtipopago() {
        return this.idtipopago;
    }

    /**
     * Returns the cuerposesioncaja's IDCUENTA field.
     * @return a String with the cuerposesioncaja's idcuenta.
     */
    public String getIdcuenta() {
        if (idcuenta == null){
            return "";
        }
        return this.idcuenta;
    }

    /**
     * Returns the cuerposesioncaja's FECHA field.
     * @return a Date with the cuerposesioncaja's fecha.
     */
    public Date getFecha() {
        // fecha and hora are two independent Date objects, returned as stored and null when unset.
        // Changing a returned Date changes this record.
        return this.fecha;
    }

    /**
     * Returns the cuerposesioncaja's HORA field.
     * @return a Date with the cuerposesioncaja's hora.
     */
    public Date getHora() {
        return this.hora;
    }

    /**
     * Returns the cuerposesioncaja's ESTATUS field.
     * @return an int with the cuerposesioncaja's estatus.
     */
    public int getEstatus() {
        // estatus, autorizo and idbanco return 0 when never set, the same as an explicit 0.
        return this.estatus;
    }

    /**
     * Returns the cuerposesioncaja's OBSERVACION field.
     * @return a String with the cuerposesioncaja's observacion.
     */
    public String getObservacion() {
        if (observacion == null){
            return "";
        }
        return this.observacion;
    }

    /**
     * Returns the cuerposesioncaja's AUTORIZO field.
     * @return an int with the cuerposesioncaja's autorizo.
     */
    public int getAutorizo() {
        return this.autorizo;
    }

    /**
     * Returns the cuerposesioncaja's IDBANCO field.
     * @return an int with the cuerposesioncaja's idbanco.
     */
    public int getIdbanco() {
        return this.idbanco;
    }
}
