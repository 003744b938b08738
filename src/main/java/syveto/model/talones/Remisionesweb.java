/*
 * Carries the values of one record keyed by folioremision: int ids for remitente, destinatario,
 * origen, destino and both sucursal fields, String oficina ids, tipopago, three int flags,
 * observaciones, estatus, valordeclarado, idoficinaocurre and the fechamod and horamod pair.
 * Nothing is computed or checked: each setter stores its argument and each getter returns it. The
 * five String getters return "" in place of null. The Date getters hand back the same Date object
 * that was stored, so mutating it alters this record.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Remisionesweb implements GenericModel {

    private String folioremision;
    private int idremitente;
    private String idoficinaremitente;
    private int iddestinatario;
    private String idoficinadestinatario;
    private int idorigen;
    private int iddestino;
    private int idsucursalremitente;
    /**
     * The field, setter and getter are all spelled idsucrusaldestinatario, unlike
     * idsucursalremitente above, so a property name built on the other spelling will not match it.
     */
    private int idsucrusaldestinatario;
    private int tipopago;
    /**
     * esquimico, esmensajeria and esocurre are plain ints, so any value is stored as given, not
     * only 0 or 1, and a new object starts all three at 0.
     */
    private int esquimico;
    private int esmensajeria;
    private int esocurre;
    private String observaciones;
    private int estatus;
    private Date fechamod;
    private Date horamod;
    /**
     * Starts at 0.0 and is stored as a double without rounding, so a sum such as 0.1 + 0.2 is kept
     * as 0.30000000000000004.
     */
    private double valordeclarado;
    private String idoficinaocurre;

    public Remisionesweb() {
    }

    /**
     * Fills only folioremision; every int is 0, valordeclarado is 0.0 and every String and Date is
     * null, so on such an object getObservaciones() returns "" and getFechamod() returns null.
     */
    public Remisionesweb(String folioremision) {
        this();
        this.folioremision = folioremision;
    }

    public void setFolioremision(String folioremision) {
        this.folioremision = folioremision;
    }

    public void setIdremitente(int idremitente) {
        this.idremitente = idremitente;
    }

    public void setIdoficinaremitente(String idoficinaremitente) {
        this.idoficinaremitente = idoficinaremitente;
    }

    public void setIddestinatario(int iddestinatario) {
        this.iddestinatario = iddestinatario;
    }

    public void setIdoficinadestinatario(String idoficinadestinatario) {
        this.idoficinadestinatario = idoficinadestinatario;
    }

    public void setIdorigen(int idorigen) {
        this.idorigen = idorigen;
    }

    public void setIddestino(int iddestino) {
        this.iddestino = iddestino;
    }

    public void setIdsucursalremitente(int idsucursalremitente) {
        this.idsucursalremitente = idsucursalremitente;
    }

    public void setIdsucrusaldestinatario(int idsucrusaldestinatario) {
        this.idsucrusaldestinatario = idsucrusaldestinatario;
    }

    public void setTipopago(int tipopago) {
        this.tipopago = tipopago;
    }

    public void setEsquimico(int esquimico) {
        this.esquimico = esquimico;
    }

    public void setEsmensajeria(int esmensajeria) {
        this.esmensajeria = esmensajeria;
    }

    public void setEsocurre(int esocurre) {
        this.esocurre = esocurre;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setValordeclarado(double valordeclarado) {
        this.valordeclarado = valordeclarado;
    }

    public void setIdoficinaocurre(String idoficinaocurre) {
        this.idoficinaocurre = idoficinaocurre;
    }

    public String getFolioremision() {
        if (null == folioremision) {
            return "";
        }
        return folioremision;
    }

    public int getIdremitente() {
        return idremitente;
    }

    public String getIdoficinaremitente() {
        if (null == idoficinaremitente) {
            return "";
        }
        return idoficinaremitente;
    }

    public int getIddestinatario() {
        return iddestinatario;
    }

    public String getIdoficinadestinatario() {
        if (null == idoficinadestinatario) {
            return "";
        }
        return idoficinadestinatario;
    }

    public int getIdorigen() {
        return idorigen;
    }

    public int getIddestino() {
        return iddestino;
    }

    public int getIdsucursalremitente() {
        return idsucursalremitente;
    }

    public int getIdsucrusaldestinatario() {
        return idsucrusaldestinatario;
    }

    public int getTipopago() {
        return tipopago;
    }

    public int getEsquimico() {
        return esquimico;
    }

    public int getEsmensajeria() {
        return esmensajeria;
    }

    public int getEsocurre() {
        return esocurre;
    }

    public String getObservaciones() {
        if (null == observaciones) {
            return "";
        }
        return observaciones;
    }

    public int getEstatus() {
        return estatus;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public double getValordeclarado() {
        return valordeclarado;
    }

    public String getIdoficinaocurre() {
        // Follows the same null-to-"" rule as the other String getters, so an unset
        // idoficinaocurre reads as "" rather than null.
        if(null == idoficinaocurre){
            return "";
        }
        return idoficinaocurre;
    }
}
