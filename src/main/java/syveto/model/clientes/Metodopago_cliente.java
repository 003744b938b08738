package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one payment method assigned to a client in an office. Nothing is validated:
 * every setter stores what it is given. Ints start at 0, and strings and dates start at null until
 * set.
 */
public class Metodopago_cliente implements GenericModel {
    
    private int idcliente;
    private String idoficina;
    private String idmetodopago;
    private int idbanco;
    /**
     * Only filled for payment methods that carry a reference. For others it may stay null, which
     * getNocuenta reports as an empty string.
     */
    private String nocuenta;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Metodopago_cliente() {
    }

    /**
     *
     * @param idcliente {@code idcliente} Id del cliente
     * @param idoficina {@code idoficina} Id de la oficina correspondiente al cliente
     * @param idmetodopago {@code idmetodopago} Id del método de pago
     * @param idbanco {@code idbanco} Id del banco correspondiente al metodo de pago
     */
    public Metodopago_cliente(int idcliente, String idoficina, String idmetodopago, int idbanco) {
        // The no-argument constructor does nothing, so nocuenta, idpersonal, fechamod and horamod
        // stay null or 0 after this constructor.
        this();
        this.idcliente = idcliente;
        this.idoficina = idoficina;
        this.idmetodopago = idmetodopago;
        this.idbanco = idbanco;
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
     * @param idoficina {@code idoficina} Id de la oficina correspondiente al cliente
     */
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    /**
     *
     * @param idmetodopago {@code idmetodopago} Id del método de pago
     */
    public void setIdmetodopago(String idmetodopago) {
        this.idmetodopago = idmetodopago;
    }

    /**
     *
     * @param idbanco {@code idbanco} Id del banco correspondiente al metodo de pago
     */
    public void setIdbanco(int idbanco) {
        this.idbanco = idbanco;
    }

    /**
     *
     * @param nocuenta {@code nocuenta} Número de cuenta para los métodos de pago con referencia
     */
    public void setNocuenta(String nocuenta) {
        this.nocuenta = nocuenta;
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
     * @return {@code idoficina} Id de la oficina correspondiente al cliente
     */
    public String getIdoficina() {
        // A null office id is returned as "" so callers can compare or concatenate without a null
        // check. An unset id and an empty one look the same from outside.
        if(idoficina == null)
            return "";
        return idoficina;
    }

    /**
     *
     * @return {@code idmetodopago} Id del método de pago
     */
    public String getIdmetodopago() {
        if(idmetodopago == null)
            return "";
        return idmetodopago;
    }

    /**
     *
     * @return {@code idbanco} Id del banco correspondiente al metodo de pago
     */
    public int getIdbanco() {
        return idbanco;
    }

    /**
     *
     * @return {@code nocuenta} Número de cuenta para los métodos de pago con referencia
     */
    public String getNocuenta() {
        if(nocuenta == null)
            return "";
        return nocuenta;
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
        // May be null when the object was built in memory and never stamped with a modification
        // date.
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
