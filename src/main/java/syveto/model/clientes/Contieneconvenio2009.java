package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder whose search constructor takes five values. flete and fleteexpress are not among
 * them and must be set separately.
 */
public class Contieneconvenio2009 implements GenericModel{

    private int     iddestinoconvenio;
    private int     tipomedida;
    private int     idempaque;
    private int     tipounidad;
    private String  contenido;
    /**
     * Amounts are binary floating point: 0.1 + 0.2 gives 0.30000000000000004. Sums of flete values
     * may need rounding before display or comparison.
     */
    private double  flete;
    private double  fleteexpress;
    private int     idpersonal;
    private Date    fechamod;
    private Date    horamod;

    /**
    * Constructor por defecto
    */
    public Contieneconvenio2009() {
    }

    /**
    * Constructor de busqueda
    */
  public Contieneconvenio2009(int iddestinoconvenio, int tipomedida, int idempaque, int tipounidad, String contenido) {
        // Fills all five search values. contenido may be passed as null, and it then reads back as
        // "".
        this();
        this.iddestinoconvenio = iddestinoconvenio;
        this.tipomedida = tipomedida;
        this.idempaque = idempaque;
        this.tipounidad = tipounidad;
        this.contenido = contenido;
    }
    /**
    * iddestinoconvenio
    * @param iddestinoconvenio El campo iddestinoconvenio
     */
    public void setIddestinoconvenio(int iddestinoconvenio) {
        this.iddestinoconvenio = iddestinoconvenio;
    }
    /**
    * tipomedida
    * @param tipomedida El campo tipomedida
     */
    public void setTipomedida(int tipomedida) {
        this.tipomedida = tipomedida;
    }
    /**
    * idempaque
    * @param idempaque El campo idempaque
     */
    public void setIdempaque(int idempaque) {
        this.idempaque = idempaque;
    }
    /**
    * tipounidad
    * @param tipounidad El campo tipounidad
     */
    public void setTipounidad(int tipounidad) {
        this.tipounidad = tipounidad;
    }
    /**
    * contenido
    * @param contenido El campo contenido
     */
    public void setContenido(String contenido) {
        this.contenido = contenido;
    }
    /**
    * flete
    * @param flete El campo flete
     */
    public void setFlete(double flete) {
        this.flete = flete;
    }
    /**
    * fleteexpress
    * @param fleteexpress El campo fleteexpress
     */
    public void setFleteexpress(double fleteexpress) {
        this.fleteexpress = fleteexpress;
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
     * Obtiene iddestinoconvenio
     * @return iddestinoconvenio
     */
    public int getIddestinoconvenio() {
        return iddestinoconvenio;
    }
   /**
     * Obtiene tipomedida
     * @return tipomedida
     */
    public int getTipomedida() {
        return tipomedida;
    }
   /**
     * Obtiene idempaque
     * @return idempaque
     */
    public int getIdempaque() {
        return idempaque;
    }
   /**
     * Obtiene tipounidad
     * @return tipounidad
     */
    public int getTipounidad() {
        return tipounidad;
    }
   /**
     * Obtiene contenido
     * @return contenido
     */
    public String getContenido() {
        if( contenido == null) {
            return "";
        } else {
            return contenido;
        }
    }
   /**
     * Obtiene flete
     * @return flete
     */
    public double getFlete() {
        // Returns the stored double unchanged. An unset value reads 0.0, which looks the same as a
        // real zero amount.
        return flete;
    }
   /**
     * Obtiene fleteexpress
     * @return fleteexpress
     */
    public double getFleteexpress() {
        // Follows the same rule as flete: 0.0 when unset, with no link enforced between flete and
        // fleteexpress.
        return fleteexpress;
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
}
