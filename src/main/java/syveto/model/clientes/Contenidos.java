package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one row whose search constructor takes idmercancia alone. The setters accept any
 * value, and the String getters turn null into "".
 */
public class Contenidos implements GenericModel{

    private int     idmercancia;
    private String  nombre;
    private int     idpersonal;
    private Date    fechamod;
    private Date    horamod;
    private int     idtipo;
    private String  codigomp;
    private int     puede_transportarse;
    private int     es_esencial;
    private int     estatus;
    private String  num_un;
    private String  nombre_corto;

    /**
    * Constructor por defecto
    */
    public Contenidos() {
    }

    /**
    * Constructor de busqueda
    */
  public Contenidos(int idmercancia) {
        // Only idmercancia is set. puede_transportarse, es_esencial and estatus start at 0 like
        // any unset int, so a 0 read back does not show whether the field was ever assigned.
        this();
        this.idmercancia = idmercancia;
    }
    /**
    * idmercancia
    * @param idmercancia El campo idmercancia
     */
    public void setIdmercancia(int idmercancia) {
        this.idmercancia = idmercancia;
    }
    /**
    * nombre
    * @param nombre El campo nombre
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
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
    * idtipo
    * @param idtipo El campo idtipo
     */
    public void setIdtipo(int idtipo) {
        this.idtipo = idtipo;
    }
    /**
    * codigomp
    * @param codigomp El campo codigomp
     */
    public void setCodigomp(String codigomp) {
        this.codigomp = codigomp;
    }
    /**
    * puede_transportarse
    * @param puede_transportarse El campo puede_transportarse
     */
    public void setPuede_transportarse(int puede_transportarse) {
        this.puede_transportarse = puede_transportarse;
    }
    /**
    * es_esencial
    * @param es_esencial El campo es_esencial
     */
    public void setEs_esencial(int es_esencial) {
        this.es_esencial = es_esencial;
    }
    /**
    * estatus
    * @param estatus El campo estatus
     */
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }
    /**
    * num_un
    * @param num_un El campo num_un
     */
    public void setNum_un(String num_un) {
        this.num_un = num_un;
    }
    /**
    * nombre_corto
    * @param nombre_corto El campo nombre_corto
     */
    public void setNombre_corto(String nombre_corto) {
        this.nombre_corto = nombre_corto;
    }
        /**
     * Obtiene idmercancia
     * @return idmercancia
     */
    public int getIdmercancia() {
        return idmercancia;
    }
   /**
     * Obtiene nombre
     * @return nombre
     */
    public String getNombre() {
        if( nombre == null) {
            return "";
        } else {
            return nombre;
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
        // Returns the stored Date reference, or null until fechamod is set.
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
     * Obtiene idtipo
     * @return idtipo
     */
    public int getIdtipo() {
        return idtipo;
    }
   /**
     * Obtiene codigomp
     * @return codigomp
     */
    public String getCodigomp() {
        if( codigomp == null) {
            return "";
        } else {
            return codigomp;
        }
    }
   /**
     * Obtiene puede_transportarse
     * @return puede_transportarse
     */
    public int getPuede_transportarse() {
        // Held as an int, not a boolean, so any value, including a negative one, is kept and
        // returned unchanged.
        return puede_transportarse;
    }
   /**
     * Obtiene es_esencial
     * @return es_esencial
     */
    public int getEs_esencial() {
        // Follows the same int rule as puede_transportarse: nothing limits it to 0 or 1.
        return es_esencial;
    }
   /**
     * Obtiene estatus
     * @return estatus
     */
    public int getEstatus() {
        return estatus;
    }
   /**
     * Obtiene num_un
     * @return num_un
     */
    public String getNum_un() {
        // num_un is kept as text, so leading zeros survive. Null becomes "".
        if( num_un == null) {
            return "";
        } else {
            return num_un;
        }
    }
   /**
     * Obtiene nombre_corto
     * @return nombre_corto
     */
    public String getNombre_corto() {
        if( nombre_corto == null) {
            return "";
        } else {
            return nombre_corto;
        }
    }
}
