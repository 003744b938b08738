package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * History row for a client parameter, keyed by its own long idhistorico. The client, office and
 * parameter ids are plain fields that are set one by one.
 */
public class Parametros_clientehistorico implements GenericModel {

    /**
     * A long, so the history id can go past the int range used by idcliente and idparametro.
     */
    private long idhistorico;
    private int idcliente;
    private String idoficina;
    private int idparametro;
    /**
     * Kept as text, like Parametros_cliente.valor. An unset value reads as "" and fails a numeric
     * parse.
     */
    private String valor;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Parametros_clientehistorico() {
    }

    /**
     *
     * @param idhistorico {@code idhistorico} Id del historico
     */
    public Parametros_clientehistorico(long idhistorico) {
        this();
        this.idhistorico = idhistorico;
    }

    /**
     *
     * @param idhistorico {@code idhistorico} Id del historico
     */
    public void setIdhistorico(long idhistorico) {
        this.idhistorico = idhistorico;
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
     * @return {@code idhistorico} Id del historico
     */
    public long getIdhistorico() {
        return idhistorico;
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
        // fechamod and horamod are separate, and each may be null on its own.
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
