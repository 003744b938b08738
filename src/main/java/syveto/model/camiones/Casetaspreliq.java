/*
 * Mutable record for an idpreliq and id_caseta pair at a fecha and hora, with monetary fields
 * importe, iva11, iva16 and total and the ids of who captured and who authorized it. Each double
 * is stored as given; total is not computed from importe and the iva fields here. No getter alters
 * its value, since no field is a String.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Casetaspreliq implements GenericModel {
    private int idpreliq;
    /**
     * Named id_caseta with an underscore, unlike idcaseta in the sibling classes; its accessors
     * are setId_caseta and getId_caseta.
     */
    private int id_caseta;
    private Date fecha;
    private Date hora;
    private double importe;
    private double iva11;
    private double iva16;
    private double total;
    private int idper_captura;
    private int idper_autoriza;
    private int autorizada;

    public Casetaspreliq() {
    }

    /**
     * Sets the key and date values; the amounts stay 0.0 and the person ids and autorizada stay 0.
     */
    public Casetaspreliq(int idpreliq, int id_caseta, Date fecha, Date hora) {
        this();
        this.idpreliq = idpreliq;
        this.id_caseta = id_caseta;
        this.fecha = fecha;
        this.hora = hora;
    }

    //<editor-fold defaultstate="collapsed" desc="Setters">
    public void setIdpreliq(int idpreliq) {
        this.idpreliq = idpreliq;
    }

    public void setId_caseta(int id_caseta) {
        this.id_caseta = id_caseta;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setIva11(double iva11) {
        this.iva11 = iva11;
    }

    public void setIva16(double iva16) {
        this.iva16 = iva16;
    }

    /**
     * Setting total does not check it against importe + iva11 + iva16; for importe 100.0 and iva16
     * 16.0, total stays whatever is passed.
     */
    public void setTotal(double total) {
        this.total = total;
    }

    public void setIdper_captura(int idper_captura) {
        this.idper_captura = idper_captura;
    }

    public void setIdper_autoriza(int idper_autoriza) {
        this.idper_autoriza = idper_autoriza;
    }

    public void setAutorizada(int autorizada) {
        this.autorizada = autorizada;
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Getters">
    public int getIdpreliq() {
        return idpreliq;
    }

    public int getId_caseta() {
        return id_caseta;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public double getImporte() {
        return importe;
    }

    public double getIva11() {
        return iva11;
    }

    public double getIva16() {
        return iva16;
    }

    /**
     * Returns the stored total, which can differ from the sum of the other amounts if they were
     * set separately.
     */
    public double getTotal() {
        return total;
    }

    public int getIdper_captura() {
        return idper_captura;
    }

    public int getIdper_autoriza() {
        return idper_autoriza;
    }

    /**
     * Plain int; 0 both when never set and when explicitly set to 0.
     */
    public int getAutorizada() {
        return autorizada;
    }

    //</editor-fold>

}
