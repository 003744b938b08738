/*
 * Carries one history record of a technical sheet's commercial terms between the database layer
 * and its callers. A caller fills it through the setters and reads it back through the getters,
 * and no logic ties one field to another. Each setter only stores its argument, so the object
 * holds exactly what was last given, whatever the order of calls. Ints read 0 and the Date fields
 * read null until they are set.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * One row of fichatecnicacomercialhistorico, as its DAO reads and writes it. The String getters turn null into "".
 */
public class Fichatecnicacomercialhistorico implements GenericModel {

    /**
     * Key of this history row; it is 0 until setIdfichatecnicacomercialhistorico runs, so a fresh
     * object cannot be told apart from a row whose key really is 0.
     */
    private int idfichatecnicacomercialhistorico;
    /**
     * Links the record to its technical sheet through idfichatecnica; nothing here checks that
     * such a sheet exists.
     */
    private int idfichatecnica;
    private int inplan;
    /**
     * polizaseguro is an int while poliza below is a String; neither is set from the other, so a
     * caller wanting both must fill both.
     */
    private int polizaseguro;
    /**
     * Held by reference: setFechatermino keeps the very Date it is given and getFechatermino
     * returns that same object, so changing the Date afterwards changes this record too.
     */
    private Date fechatermino;
    private String aseguradora;
    /**
     * The ints from maniobrasespeciales down to ttcompleto are stored and returned unchanged; no
     * range is checked, so a negative or any other value passes straight through.
     */
    private int maniobrasespeciales;
    private int entregasespeciales;
    private int recolecciondevoluciones;
    private int empaqueembalaje;
    private int protocoloseguridad;
    private int citasdiurno;
    private int citasnocturno;
    private int segmercanciasimplex;
    private int segmercanciastradicional;
    private int tsconsolidado;
    private int tspaqueteria;
    private int tscompleto;
    private int ttpaqueteria;
    private int ttcompleto;
    /**
     * fechamod and horamod are two separate Date fields that the class never merges or compares,
     * so each must be set on its own.
     */
    private Date fechamod;
    private Date horamod;
    /**
     * idpersonal and idpersonalMod are kept apart and neither is filled from the other; a record
     * with only idpersonal set reads 0 from getIdpersonalMod.
     */
    private int idpersonal;
    private int tipoconvenio;
    private int demora;
    private int dobleoperador;
    private String poliza;
    /**
     * estatus has no default beyond Java's 0, so a record never given a status reads 0, the same
     * as one stored with status 0.
     */
    private int estatus;
    private int idpersonalMod;

    public Fichatecnicacomercialhistorico() {
    }

    public void setIdfichatecnicacomercialhistorico(int idfichatecnicacomercialhistorico) {
        this.idfichatecnicacomercialhistorico = idfichatecnicacomercialhistorico;
    }

    public void setIdfichatecnica(int idfichatecnica) {
        this.idfichatecnica = idfichatecnica;
    }

    public void setInplan(int inplan) {
        this.inplan = inplan;
    }

    public void setPolizaseguro(int polizaseguro) {
        this.polizaseguro = polizaseguro;
    }

    public void setFechatermino(Date fechatermino) {
        this.fechatermino = fechatermino;
    }

    public void setAseguradora(String aseguradora) {
        this.aseguradora = aseguradora;
    }

    public void setManiobrasespeciales(int maniobrasespeciales) {
        this.maniobrasespeciales = maniobrasespeciales;
    }

    public void setEntregasespeciales(int entregasespeciales) {
        this.entregasespeciales = entregasespeciales;
    }

    public void setRecolecciondevoluciones(int recolecciondevoluciones) {
        this.recolecciondevoluciones = recolecciondevoluciones;
    }

    public void setEmpaqueembalaje(int empaqueembalaje) {
        this.empaqueembalaje = empaqueembalaje;
    }

    public void setProtocoloseguridad(int protocoloseguridad) {
        this.protocoloseguridad = protocoloseguridad;
    }

    public void setCitasdiurno(int citasdiurno) {
        this.citasdiurno = citasdiurno;
    }

    public void setCitasnocturno(int citasnocturno) {
        this.citasnocturno = citasnocturno;
    }

    public void setSegmercanciasimplex(int segmercanciasimplex) {
        this.segmercanciasimplex = segmercanciasimplex;
    }

    public void setSegmercanciastradicional(int segmercanciastradicional) {
        this.segmercanciastradicional = segmercanciastradicional;
    }

    public void setTsconsolidado(int tsconsolidado) {
        this.tsconsolidado = tsconsolidado;
    }

    public void setTspaqueteria(int tspaqueteria) {
        this.tspaqueteria = tspaqueteria;
    }

    public void setTscompleto(int tscompleto) {
        this.tscompleto = tscompleto;
    }

    public void setTtpaqueteria(int ttpaqueteria) {
        this.ttpaqueteria = ttpaqueteria;
    }

    public void setTtcompleto(int ttcompleto) {
        this.ttcompleto = ttcompleto;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setTipoconvenio(int tipoconvenio) {
        this.tipoconvenio = tipoconvenio;
    }

    public void setDemora(int demora) {
        this.demora = demora;
    }

    public void setDobleoperador(int dobleoperador) {
        this.dobleoperador = dobleoperador;
    }

    public void setPoliza(String poliza) {
        this.poliza = poliza;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setIdpersonalMod(int idpersonalMod) {
        this.idpersonalMod = idpersonalMod;
    }

    public int getIdfichatecnicacomercialhistorico() {
        return idfichatecnicacomercialhistorico;
    }

    public int getIdfichatecnica() {
        return idfichatecnica;
    }

    public int getInplan() {
        return inplan;
    }

    public int getPolizaseguro() {
        return polizaseguro;
    }

    public Date getFechatermino() {
        return fechatermino;
    }

    public String getAseguradora() {
        // Because of this check a caller cannot tell, through this getter, an aseguradora that was
        // never set from one set to an empty string.
        if (aseguradora == null) {
            return "";
        } else {
            return aseguradora;
        }
    }

    public int getManiobrasespeciales() {
        return maniobrasespeciales;
    }

    public int getEntregasespeciales() {
        return entregasespeciales;
    }

    public int getRecolecciondevoluciones() {
        return recolecciondevoluciones;
    }

    public int getEmpaqueembalaje() {
        return empaqueembalaje;
    }

    public int getProtocoloseguridad() {
        return protocoloseguridad;
    }

    public int getCitasdiurno() {
        return citasdiurno;
    }

    public int getCitasnocturno() {
        return citasnocturno;
    }

    public int getSegmercanciasimplex() {
        return segmercanciasimplex;
    }

    public int getSegmercanciastradicional() {
        return segmercanciastradicional;
    }

    public int getTsconsolidado() {
        return tsconsolidado;
    }

    public int getTspaqueteria() {
        return tspaqueteria;
    }

    public int getTscompleto() {
        return tscompleto;
    }

    public int getTtpaqueteria() {
        return ttpaqueteria;
    }

    public int getTtcompleto() {
        return ttcompleto;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getTipoconvenio() {
        return tipoconvenio;
    }

    public int getDemora() {
        return demora;
    }

    public int getDobleoperador() {
        return dobleoperador;
    }

    public String getPoliza() {
        // As with aseguradora, an unset poliza and an empty one look the same to the caller.
        if (poliza == null) {
            return "";
        } else {
            return poliza;
        }
    }

    public int getEstatus() {
        return estatus;
    }

    public int getIdpersonalMod() {
        return idpersonalMod;
    }
}
