package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Links a client and its assigned office to another office allowed to dispatch for it. The
 * constructor sets the three ids, while idpersonal and the dates stay 0 or null until set.
 */
public class Origenes_cliente implements GenericModel {
    
    private int idcliente;
    /**
     * idoficina is the client's own office and idoficinaorigen is the dispatching office. Both are
     * strings, unlike the int client id.
     */
    private String idoficina;
    private String idoficinaorigen;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Origenes_cliente() {
    }

    /**
     *
     * @param idcliente {@code idcliente} Id del cliente
     * @param idoficina {@code idoficina} Id de la oficina asignada al cliente
     * @param idoficinaorigen {@code idoficinaorigen} Oficina con permisos de despachar al cliente
     */
    public Origenes_cliente(int idcliente, String idoficina, String idoficinaorigen) {
        this();
        this.idcliente = idcliente;
        this.idoficina = idoficina;
        this.idoficinaorigen = idoficinaorigen;
    }

    /**
     *
     * @param idcliente {@code idcliente} Id del cliente
     */
    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }

    /**
     *
     * @param idoficina {@code idoficina} Id de la oficina asignada al cliente
     */
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    /**
     *
     * @param idoficinaorigen {@code idoficinaorigen} Oficina con permisos de despachar al cliente
     */
    public void setIdoficinaorigen(String idoficinaorigen) {
        this.idoficinaorigen = idoficinaorigen;
    }

    /**
     *
     * @param idpersonal {@code idpersonal} Id del personal que realizó la última modificación
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     *
     * @param fechamod {@code fechamod} Fecha de la última modificación
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    /**
     *
     * @param horamod {@code horamod} Hora de la última modificación
     */
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    /**
     *
     * @return {@code idcliente} Id del cliente
     */
    public int getIdcliente() {
        return idcliente;
    }

    /**
     *
     * @return {@code idoficina} Id de la oficina asignada al cliente
     */
    public String getIdoficina() {
        // Null office ids read as "". Comparing getIdoficina with getIdoficinaorigen on an object
        // where neither was set therefore compares "" with "" and reports them equal.
        if(idoficina == null)
            return "";
        return idoficina;
    }

    /**
     *
     * @return {@code idoficinaorigen} Oficina con permisos de despachar al cliente
     */
    public String getIdoficinaorigen() {
        if(idoficinaorigen == null)
            return "";
        return idoficinaorigen;
    }

    /**
     *
     * @return {@code idpersonal} Id del personal que realizó la última modificación
     */
    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     *
     * @return {@code fechamod} Fecha de la última modificación
     */
    public Date getFechamod() {
        return fechamod;
    }

    /**
     *
     * @return {@code horamod} Hora de la última modificación
     */
    public Date getHoramod() {
        return horamod;
    }
    
}
