package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Value of one parameter for a client in a given office. The constructor sets the three ids, while
 * valor, idpersonal and the dates stay null or 0 until set.
 */
public class Parametros_cliente implements GenericModel {

    private int idcliente;
    private String idoficina;
    /**
     * An int here, while Parametros keeps its id as a double.
     */
    private int idparametro;
    /**
     * Stored as text whatever the parameter means, so callers must parse it. getValor turns null
     * into "", and Integer.parseInt("") throws NumberFormatException.
     */
    private String valor;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Parametros_cliente() {
    }

    /**
     *
     * @param idcliente {@code idcliente} Id del cliente
     * @param idoficina {@code idoficina} Id de la oficina
     * @param idparametro {@code idparametro} Id del parametro
     */
    public Parametros_cliente(int idcliente, String idoficina, int idparametro) {
        this();
        this.idcliente = idcliente;
        this.idoficina = idoficina;
        this.idparametro = idparametro;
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
     * @param idoficina {@code idoficina} Id de la oficina
     */
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    /**
     *
     * @param idparametro {@code idparametro} Id del parametro
     */
    public void setIdparametro(int idparametro) {
        this.idparametro = idparametro;
    }

    /**
     *
     * @param valor {@code valor} Valor del parametro
     */
    public void setValor(String valor) {
        this.valor = valor;
    }

    /**
     *
     * @param idpersonal {@code idpersonal} Id del personal con el que se realizo
     * la ultima modificacion
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     *
     * @param fechamod {@code fechamod} Fecha en que se realizo la ultima
     * modificacion
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    /**
     *
     * @param horamod {@code horamod} Hora en que se realizo la ultima
     * modificacion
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
     * @return {@code idoficina} Id de la oficina
     */
    public String getIdoficina() {
        // A null office reads as "", so an unset office matches any other unset office.
        if (idoficina == null) {
            return "";
        }
        return idoficina;
    }

    /**
     *
     * @return {@code idparametro} Id del parametro
     */
    public int getIdparametro() {
        return idparametro;
    }

    /**
     *
     * @return {@code valor} Valor del parametro
     */
    public String getValor() {
        if (valor == null) {
            return "";
        }
        return valor;
    }

    /**
     *
     * @return {@code idpersonal} Id del personal con el que se realizo la
     * ultima modificacion
     */
    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     *
     * @return {@code fechamod} Fecha en que se realizo la ultima modificacion
     */
    public Date getFechamod() {
        return fechamod;
    }

    /**
     *
     * @return {@code horamod} Hora en que se realizo la ultima modificacion
     */
    public Date getHoramod() {
        return horamod;
    }

}
