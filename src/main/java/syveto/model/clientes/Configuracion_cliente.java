package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one configuration row. It does no validation, so each setter stores whatever it
 * receives and each getter reads back the last stored value.
 */
public class Configuracion_cliente implements GenericModel{

    private int     idcliente;
    private String  idoficina;
    private int     tipopago;
    private int     servicio;
    private int     idpersonal;
    private Date    fechamod;
    private Date    horamod;
    private String  observaciones;
    private String  idoficinaventa;
    private String  impresora;
    private String  etiquetadora;
    private int     tipoembarque;

    /**
    * Constructor por defecto
    */
    public Configuracion_cliente() {
    }

    /**
    * Constructor de busqueda
    */
  public Configuracion_cliente(int idcliente, String idoficina) {
        // Chains to the default constructor so that any setup placed there also applies here. Only
        // the two search fields are filled: every other int stays 0, every Date stays null and
        // every other String reads back as "".
        this();
        this.idcliente = idcliente;
        this.idoficina = idoficina;
    }
    /**
    * idcliente
    * @param idcliente El campo idcliente
     */
    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }
    /**
    * idoficina
    * @param idoficina El campo idoficina
     */
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }
    /**
    * tipopago
    * @param tipopago El campo tipopago
     */
    public void setTipopago(int tipopago) {
        this.tipopago = tipopago;
    }
    /**
    * servicio
    * @param servicio El campo servicio
     */
    public void setServicio(int servicio) {
        this.servicio = servicio;
    }
    /**
    * idpersonal
    * @param idpersonal El campo idpersonal
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    /**
    * fechamod
    * @param fechamod El campo fechamod
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }
    /**
    * horamod
    * @param horamod El campo horamod
     */
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
    /**
    * observaciones
    * @param observaciones El campo observaciones
     */
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }
    /**
    * idoficinaventa
    * @param idoficinaventa El campo idoficinaventa
     */
    public void setIdoficinaventa(String idoficinaventa) {
        this.idoficinaventa = idoficinaventa;
    }
    /**
    * impresora
    * @param impresora El campo impresora
     */
    public void setImpresora(String impresora) {
        this.impresora = impresora;
    }
    /**
    * etiquetadora
    * @param etiquetadora El campo etiquetadora
     */
    public void setEtiquetadora(String etiquetadora) {
        this.etiquetadora = etiquetadora;
    }
    /**
    * tipoembarque
    * @param tipoembarque El campo tipoembarque
     */
    public void setTipoembarque(int tipoembarque) {
        this.tipoembarque = tipoembarque;
    }
        /**
     * Obtiene idcliente
     * @return idcliente
     */
    public int getIdcliente() {
        return idcliente;
    }
   /**
     * Obtiene idoficina
     * @return idoficina
     */
    public String getIdoficina() {
        // A null idoficina reads back as "", so callers cannot tell a missing value from an empty
        // one. The same rule holds for every String getter in this class.
        if( idoficina == null) {
            return "";
        } else {
            return idoficina;
        }
    }
   /**
     * Obtiene tipopago
     * @return tipopago
     */
    public int getTipopago() {
        return tipopago;
    }
   /**
     * Obtiene servicio
     * @return servicio
     */
    public int getServicio() {
        return servicio;
    }
   /**
     * Obtiene idpersonal
     * @return idpersonal
     */
    public int getIdpersonal() {
        return idpersonal;
    }
   /**
     * Obtiene fechamod
     * @return fechamod
     */
    public Date getFechamod() {
        // Returns the stored Date itself, so changing the returned object changes this instance.
        // The result is null if fechamod was never set.
        return fechamod;
    }
   /**
     * Obtiene horamod
     * @return horamod
     */
    public Date getHoramod() {
        // Also returns the stored reference and may be null. fechamod and horamod are separate
        // fields, and nothing here keeps them in step.
        return horamod;
    }
   /**
     * Obtiene observaciones
     * @return observaciones
     */
    public String getObservaciones() {
        if( observaciones == null) {
            return "";
        } else {
            return observaciones;
        }
    }
   /**
     * Obtiene idoficinaventa
     * @return idoficinaventa
     */
    public String getIdoficinaventa() {
        if( idoficinaventa == null) {
            return "";
        } else {
            return idoficinaventa;
        }
    }
   /**
     * Obtiene impresora
     * @return impresora
     */
    public String getImpresora() {
        if( impresora == null) {
            return "";
        } else {
            return impresora;
        }
    }
   /**
     * Obtiene etiquetadora
     * @return etiquetadora
     */
    public String getEtiquetadora() {
        if( etiquetadora == null) {
            return "";
        } else {
            return etiquetadora;
        }
    }
   /**
     * Obtiene tipoembarque
     * @return tipoembarque
     */
    public int getTipoembarque() {
        return tipoembarque;
    }
}
