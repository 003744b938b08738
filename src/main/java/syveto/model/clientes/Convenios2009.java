package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder with 24 fields. Its search constructor uses idconvenio and oficinaconvenio, not
 * idcliente or idoficina.
 */
public class Convenios2009 implements GenericModel{

    private int     idconvenio;
    private int     idcliente;
    private String  idoficina;
    /**
     * fechaini and fechafin are set independently, and nothing here checks that fechaini comes
     * before fechafin.
     */
    private Date    fechaini;
    private Date    fechafin;
    /**
     * importecliente is a double, so decimal amounts are approximate: 1.1 * 3 gives
     * 3.3000000000000003.
     */
    private double  importecliente;
    private String  foliocastores;
    private String  foliooficina;
    private int     idautoriza;
    /**
     * saludorepcliente is an int while repcliente and puestorepcliente are Strings. An unset
     * saludorepcliente reads 0, while unset names read "".
     */
    private int     saludorepcliente;
    private String  repcliente;
    private String  puestorepcliente;
    private int     saludorepcastores;
    private int     idrepcastores;
    private int     idpuestorepcastores;
    private String  encabezado;
    private String  piedepagina;
    /**
     * porcseguro has no range check and is returned exactly as set, in whatever scale the caller
     * used.
     */
    private double  porcseguro;
    private int     estatus;
    private String  observaciones;
    private int     idpersonal;
    private Date    fechamod;
    private Date    horamod;
    private String  oficinaconvenio;

    /**
    * Constructor por defecto
    */
    public Convenios2009() {
    }

    /**
    * Constructor de busqueda
    */
  public Convenios2009(int idconvenio, String oficinaconvenio) {
        // Only idconvenio and oficinaconvenio are filled. idoficina stays null and reads as "", so
        // it must be set separately when needed.
        this();
        this.idconvenio = idconvenio;
        this.oficinaconvenio = oficinaconvenio;
    }
    /**
    * idconvenio
    * @param idconvenio El campo idconvenio
     */
    public void setIdconvenio(int idconvenio) {
        this.idconvenio = idconvenio;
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
    * fechaini
    * @param fechaini El campo fechaini
     */
    public void setFechaini(Date fechaini) {
        this.fechaini = fechaini;
    }
    /**
    * fechafin
    * @param fechafin El campo fechafin
     */
    public void setFechafin(Date fechafin) {
        this.fechafin = fechafin;
    }
    /**
    * importecliente
    * @param importecliente El campo importecliente
     */
    public void setImportecliente(double importecliente) {
        this.importecliente = importecliente;
    }
    /**
    * foliocastores
    * @param foliocastores El campo foliocastores
     */
    public void setFoliocastores(String foliocastores) {
        this.foliocastores = foliocastores;
    }
    /**
    * foliooficina
    * @param foliooficina El campo foliooficina
     */
    public void setFoliooficina(String foliooficina) {
        this.foliooficina = foliooficina;
    }
    /**
    * idautoriza
    * @param idautoriza El campo idautoriza
     */
    public void setIdautoriza(int idautoriza) {
        this.idautoriza = idautoriza;
    }
    /**
    * saludorepcliente
    * @param saludorepcliente El campo saludorepcliente
     */
    public void setSaludorepcliente(int saludorepcliente) {
        this.saludorepcliente = saludorepcliente;
    }
    /**
    * repcliente
    * @param repcliente El campo repcliente
     */
    public void setRepcliente(String repcliente) {
        this.repcliente = repcliente;
    }
    /**
    * puestorepcliente
    * @param puestorepcliente El campo puestorepcliente
     */
    public void setPuestorepcliente(String puestorepcliente) {
        this.puestorepcliente = puestorepcliente;
    }
    /**
    * saludorepcastores
    * @param saludorepcastores El campo saludorepcastores
     */
    public void setSaludorepcastores(int saludorepcastores) {
        this.saludorepcastores = saludorepcastores;
    }
    /**
    * idrepcastores
    * @param idrepcastores El campo idrepcastores
     */
    public void setIdrepcastores(int idrepcastores) {
        this.idrepcastores = idrepcastores;
    }
    /**
    * idpuestorepcastores
    * @param idpuestorepcastores El campo idpuestorepcastores
     */
    public void setIdpuestorepcastores(int idpuestorepcastores) {
        this.idpuestorepcastores = idpuestorepcastores;
    }
    /**
    * encabezado
    * @param encabezado El campo encabezado
     */
    public void setEncabezado(String encabezado) {
        this.encabezado = encabezado;
    }
    /**
    * piedepagina
    * @param piedepagina El campo piedepagina
     */
    public void setPiedepagina(String piedepagina) {
        this.piedepagina = piedepagina;
    }
    /**
    * porcseguro
    * @param porcseguro El campo porcseguro
     */
    public void setPorcseguro(double porcseguro) {
        this.porcseguro = porcseguro;
    }
    /**
    * estatus
    * @param estatus El campo estatus
     */
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }
    /**
    * observaciones
    * @param observaciones El campo observaciones
     */
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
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
    * oficinaconvenio
    * @param oficinaconvenio El campo oficinaconvenio
     */
    public void setOficinaconvenio(String oficinaconvenio) {
        this.oficinaconvenio = oficinaconvenio;
    }
        /**
     * Obtiene idconvenio
     * @return idconvenio
     */
    public int getIdconvenio() {
        return idconvenio;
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
        if( idoficina == null) {
            return "";
        } else {
            return idoficina;
        }
    }
   /**
     * Obtiene fechaini
     * @return fechaini
     */
    public Date getFechaini() {
        // Returns the stored Date, which may be null. Check fechaini and fechafin for null before
        // comparing them.
        return fechaini;
    }
   /**
     * Obtiene fechafin
     * @return fechafin
     */
    public Date getFechafin() {
        return fechafin;
    }
   /**
     * Obtiene importecliente
     * @return importecliente
     */
    public double getImportecliente() {
        return importecliente;
    }
   /**
     * Obtiene foliocastores
     * @return foliocastores
     */
    public String getFoliocastores() {
        if( foliocastores == null) {
            return "";
        } else {
            return foliocastores;
        }
    }
   /**
     * Obtiene foliooficina
     * @return foliooficina
     */
    public String getFoliooficina() {
        if( foliooficina == null) {
            return "";
        } else {
            return foliooficina;
        }
    }
   /**
     * Obtiene idautoriza
     * @return idautoriza
     */
    public int getIdautoriza() {
        return idautoriza;
    }
   /**
     * Obtiene saludorepcliente
     * @return saludorepcliente
     */
    public int getSaludorepcliente() {
        return saludorepcliente;
    }
   /**
     * Obtiene repcliente
     * @return repcliente
     */
    public String getRepcliente() {
        if( repcliente == null) {
            return "";
        } else {
            return repcliente;
        }
    }
   /**
     * Obtiene puestorepcliente
     * @return puestorepcliente
     */
    public String getPuestorepcliente() {
        if( puestorepcliente == null) {
            return "";
        } else {
            return puestorepcliente;
        }
    }
   /**
     * Obtiene saludorepcastores
     * @return saludorepcastores
     */
    public int getSaludorepcastores() {
        return saludorepcastores;
    }
   /**
     * Obtiene idrepcastores
     * @return idrepcastores
     */
    public int getIdrepcastores() {
        return idrepcastores;
    }
   /**
     * Obtiene idpuestorepcastores
     * @return idpuestorepcastores
     */
    public int getIdpuestorepcastores() {
        return idpuestorepcastores;
    }
   /**
     * Obtiene encabezado
     * @return encabezado
     */
    public String getEncabezado() {
        // encabezado and piedepagina come back as "" when unset, so they can be printed without a
        // null check.
        if( encabezado == null) {
            return "";
        } else {
            return encabezado;
        }
    }
   /**
     * Obtiene piedepagina
     * @return piedepagina
     */
    public String getPiedepagina() {
        if( piedepagina == null) {
            return "";
        } else {
            return piedepagina;
        }
    }
   /**
     * Obtiene porcseguro
     * @return porcseguro
     */
    public double getPorcseguro() {
        // An unset porcseguro reads 0.0, the same as an explicit zero.
        return porcseguro;
    }
   /**
     * Obtiene estatus
     * @return estatus
     */
    public int getEstatus() {
        return estatus;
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
        return fechamod;
    }
   /**
     * Obtiene horamod
     * @return horamod
     */
    public Date getHoramod() {
        return horamod;
    }
   /**
     * Obtiene oficinaconvenio
     * @return oficinaconvenio
     */
    public String getOficinaconvenio() {
        // Reads back as "" when null, so an instance built with a null oficinaconvenio looks the
        // same as one built with "".
        if( oficinaconvenio == null) {
            return "";
        } else {
            return oficinaconvenio;
        }
    }
}
