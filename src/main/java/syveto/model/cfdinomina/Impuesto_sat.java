/*
 * Holds one record of plain values behind the GenericModel interface, with no logic beyond getters
 * and setters. An object starts empty through the no-argument constructor, or with only idimpuesto
 * set through the one-argument constructor. Every other field is filled by its own setter, in any
 * order. Until a field is set, its String getter returns "", its int fields read 0 and its Date
 * fields read null.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Impuesto_sat implements GenericModel
{
  private int idimpuesto;
  private String impuesto;
  private String descripcion;
  private int retención;
  private int traslado;
  private int local_federal;
  private String entidad_aplica;
  private int tipoimpuesto;
  private java.util.Date fechaini_vigencia;
  private java.util.Date fechafin_vigencia;
  private String version_reg;
  private String revision;
  private int idpersonal;
  private java.util.Date fechamod;
  private java.util.Date horamod;
  
  public Impuesto_sat() {}
  
  /**
   * Runs the empty constructor first and then stores the id, so every other field keeps its Java
   * default (0 or null) until a setter changes it.
   */
  public Impuesto_sat(int idimpuesto) {
    this();
    this.idimpuesto = idimpuesto;
  }
  

  public int getIdimpuesto()
  {
    return idimpuesto;
  }
  
  public String getImpuesto() {
    // Returns "" in place of null, so callers can compare or concatenate without a null check.
    // Every String getter in this class follows the same rule, which means a field never set and
    // one set to "" read the same.
    if (impuesto==null) return "";
    return impuesto;
  }
  
  public String getDescripcion() {
	    if (descripcion==null) return "";
	    return descripcion;
  }
  
  /**
   * The accented letter is part of the identifier, so any code that matches this property by its
   * name must use exactly this spelling.
   */
  public int getRetención() {
	    return retención;
  }
  
  public int getTraslado() {
		    return traslado;
  }
  
  public int getLocal_federal() {
	    return local_federal;
}

  public String getEntidad_aplica() {
	    if (entidad_aplica==null) return "";
	    return entidad_aplica;
  }
  
  public int getTipoimpuesto() {
	    return tipoimpuesto;
}
  
  /**
   * Returns the stored Date object itself, not a copy, so changing the returned object changes
   * this record as well; the result is null if the field was never set.
   */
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
  public void setIdimpuesto(int idimpuesto)
  {
    // None of the setters in this class checks its input: any int, including 0 or a negative, and
    // null for object fields are stored as given.
    this.idimpuesto = idimpuesto;
  }
  
  public void setImpuesto(String impuesto) {
    this.impuesto = impuesto;
  }
  
  public void setDescripcion(String descripcion) {
	    this.descripcion = descripcion;
  }
  
  public void setRetención(int retención) {
	    this.retención = retención;
}

  public void setTraslado(int traslado) {
	    this.traslado = traslado;
}

  public void setLocal_federal(int local_federal) {
	    this.local_federal = local_federal;
}

  public void setEntidad_aplica(String entidad_aplica) {
	    this.entidad_aplica = entidad_aplica;
}

  public void setTipoimpuesto(int tipoimpuesto) {
	    this.tipoimpuesto = tipoimpuesto;
}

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

  /**
   * horamod and fechamod are held as two separate Date objects; nothing in this class merges them
   * into one timestamp.
   */
  public void setHoramod(java.util.Date horamod) {
	    this.horamod = horamod;
}

  
  
  
}
