/*
 * Bean keyed by a long idfaltante. The keyed constructor sets only that field, so the remaining
 * fields stay at their defaults until set. The three String fields no_guia, nodep and idoficina
 * read back as empty strings when null, while fecha comes back null when unset.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Faltanteoficinas implements GenericModel{

    private long idfaltante;
    private int idunidad;
    private int idoperador;
    private String no_guia;
    private String nodep;
    private String idoficina;
    private int idpersonal;
    /**
     * Only a single Date is kept here, whereas the other audited classes in this package split the
     * date and the time into two Date fields.
     */
    private Date fecha;
    /**
     * status is a plain int with no range check, and an object built by either constructor reports
     * 0.
     */
    private int status;

    public Faltanteoficinas() {
    }
    public Faltanteoficinas(long pKey) {
        this();
        this.idfaltante =  pKey;
    }
    public void setIdfaltante(long idfaltante) {
        this.idfaltante = idfaltante;
    }
    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }
    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }
    public void setNo_guia(String no_guia) {
        this.no_guia = no_guia;
    }    
    public void setNodep(String nodep) {
        this.nodep = nodep;
    }
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }    
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public long getIdfaltante() {
        return idfaltante;
    }
    public int getIdunidad() {
        return idunidad;
    }
    public int getIdoperador() {
        return idoperador;
    }
    public String getNo_guia() {
        if( this.no_guia == null ) return "";
        return no_guia;
    }    
    public String getNodep() {
        if( this.nodep == null ) return "";
        return nodep;
    }
    public String getIdoficina() {
        if( this.idoficina == null ) return "";
        return idoficina;
    }    
    public int getIdpersonal() {
        return idpersonal;
    }
    public Date getFecha() {
        return fecha;
    }
    public int getStatus() {
        return status;
    }
    
}
