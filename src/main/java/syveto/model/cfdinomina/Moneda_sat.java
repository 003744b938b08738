/*
 * Holds one record behind GenericModel: an int id, text fields, two int settings, a pair of Date
 * fields and modification fields, each reached through a plain getter and setter. The one-argument
 * constructor sets only idmoneda. String getters return "" for null, and nothing is validated or
 * computed.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Moneda_sat implements GenericModel
{
  private int idmoneda;
  private String moneda;
  private String descripcion;
  private int decimales;
  private int porcentaje_variacion;
  private java.util.Date fechaini_vigencia;
  private java.util.Date fechafin_vigencia;
  private String version_reg;
  private String revision;
  private int idpersonal;
  private java.util.Date fechamod;
  private java.util.Date horamod;
  
  
  public Moneda_sat() {}
  
  /**
   * After this constructor runs, decimales and porcentaje_variacion read 0 until their setters are
   * called.
   */
  public Moneda_sat(int idmoneda) {
    this();
    this.idmoneda = idmoneda;
  }
  

  public int getIdmoneda()
  {
    return idmoneda;
  }
  
  public String getMoneda() {
    if (moneda==null) return "";
    return moneda;
  }
  
  public String getDescripcion() {
	    if (descripcion==null) return "";
	    return descripcion;
  }
  
  /**
   * Returned exactly as stored; nothing in this class uses it to round or format amounts.
   */
  public int getDecimales() {
	    return decimales;
  }
  
  /**
   * Held as an int, so a whole value such as 35 can be stored but a fractional one cannot be
   * passed in.
   */
  public int getPorcentaje_variacion() {
	    return porcentaje_variacion;
  }
  
  
  public java.util.Date getFechaini_vigencia() {
	    return fechaini_vigencia;
}
  
  public java.util.Date getFechafin_vigencia() {
	    return fechafin_vigencia;
}
  
  public String getVersion_reg() {
	    if (version_reg==null) return "";
	    return version_reg;
}

  public String getRevision() {
	    if (revision==null) return "";
	    return revision;
}
  
  public int getIdpersonal() {
	    return idpersonal;
}
  
  public java.util.Date getFechamod() {
	    return fechamod;
}
  
  public java.util.Date getHoramod() {
	    return horamod;
}
  
  
  /** MÉTODOS DE CARGA(SET) **/
  public void setIdmoneda(int idmoneda)
  {
    this.idmoneda = idmoneda;
  }
  
  public void setMoneda(String moneda) {
    this.moneda = moneda;
  }
  
  public void setDescripcion(String descripcion) {
	    this.descripcion = descripcion;
  }
  
  /**
   * Accepts any int, including negatives, without a range check.
   */
  public void setDecimales(int decimales) {
	    this.decimales = decimales;
}

  public void setPorcentaje_variacion(int porcentaje_variacion) {
	    this.porcentaje_variacion = porcentaje_variacion;
}

  public void setFechaini_vigencia(java.util.Date fechaini_vigencia) {
	    this.fechaini_vigencia = fechaini_vigencia;
}

  /**
   * Stored without comparing it to fechaini_vigencia, so an end date earlier than the start is
   * accepted.
   */
  public void setFechafin_vigencia(java.util.Date fechafin_vigencia) {
	    this.fechafin_vigencia = fechafin_vigencia;
}

  public void setVersion_reg(String version_reg) {
	    this.version_reg = version_reg;
}

  public void setRevision(String revision) {
	    this.revision = revision;
}

  public void setIdpersonal(int idpersonal) {
	    this.idpersonal = idpersonal;
}

  public void setFechamod(java.util.Date fechamod) {
	    this.fechamod = fechamod;
}

  public void setHoramod(java.util.Date horamod) {
	    this.horamod = horamod;
}

  
  
  
}
