/*
 * Holds one record for GenericModel code: an int id set by the one-argument constructor, text
 * fields, a pair of Date fields and modification fields, each with a plain getter and setter.
 * String getters return "" for null. Date getters return the stored reference or null. Nothing in
 * this class validates or derives any value.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Metodopago_sat implements GenericModel
{
	
  private int idmetodopago;
  private String metodopago;
  private String descripcion;
  private java.util.Date fechaini_vigencia;
  private java.util.Date fechafin_vigencia;
  private String version_reg;
  private String revision;
  private int idpersonal;
  private java.util.Date fechamod;
  private java.util.Date horamod;
  
  public Metodopago_sat() {}
  
 /**
  * Calls the empty constructor, then sets only the id; an object made this way returns "" from all
  * its String getters and null from all its Date getters.
  */
 public Metodopago_sat(int idmetodopago) {
    this();
    this.idmetodopago = idmetodopago;
  }
  

  public int getIdmetodopago()
  {
    return idmetodopago;
  }
  
  /**
   * Null becomes "", so callers can use the result directly, but an empty value and an unset one
   * look the same.
   */
  public String getMetodopago() {
    if (metodopago==null) return "";
    return metodopago;
  }
  
  public String getDescripcion() {
	    if (descripcion==null) return "";
	    return descripcion;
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
  public void setIdmetodopago(int idmetodopago)
  {
    this.idmetodopago = idmetodopago;
  }
  
  public void setMetodopago(String metodopago) {
    this.metodopago = metodopago;
  }
  
  public void setDescripcion(String descripcion) {
	    this.descripcion = descripcion;
  }
  
  /**
   * The start and end dates are set independently, with no check that the start comes before the
   * end.
   */
  public void setFechaini_vigencia(java.util.Date fechaini_vigencia) {
	    this.fechaini_vigencia = fechaini_vigencia;
}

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
