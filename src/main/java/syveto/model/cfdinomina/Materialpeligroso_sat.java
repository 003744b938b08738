/*
 * Holds one record as a GenericModel: an int id set by the one-argument constructor, text fields
 * whose getters return "" for null, and Date fields returned as stored, possibly null. Each field
 * has a getter and a setter, and none of them validates or computes anything.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Materialpeligroso_sat implements GenericModel
{
  private int idmaterialpeligroso;
  private String clavematerialpeligroso;
  private String descripcion;
  private java.util.Date inicio_vigencia;
  private java.util.Date fin_vigencia;
  private String version_reg;
  private String revision;
  private int idpersonal;
  private java.util.Date fechamod;
  private java.util.Date horamod;
  
  public Materialpeligroso_sat() {}
  
  public Materialpeligroso_sat(int idmaterialpeligroso) {
    this();
    this.idmaterialpeligroso = idmaterialpeligroso;
  }
  

  public int getIdmaterialpeligroso()
  {
    return idmaterialpeligroso;
  }
  
  /**
   * Returns "" instead of null, so an unset value cannot be told apart from an empty one.
   */
  public String getClavematerialpeligroso() {
    if (clavematerialpeligroso==null) return "";
    return clavematerialpeligroso;
  }
  
  public String getDescripcion() {
	    if (this.descripcion==null) return "";
	    return this.descripcion;
  }
  
  /**
   * The names here are inicio_vigencia and fin_vigencia, not fechaini_vigencia and
   * fechafin_vigencia as in Impuesto_sat, Metodopago_sat and Moneda_sat. A lookup by property name
   * that works on those classes will not find these fields.
   */
  public java.util.Date getInicio_vigencia() {
	    return this.inicio_vigencia;
  }
  
  /**
   * Returns the stored Date reference itself, so changing the returned object changes this record
   * too.
   */
  public java.util.Date getFin_vigencia() {
	    return this.fin_vigencia;
  }
  
  public String getVersion_reg() {
	    if (this.version_reg==null) return "";
	    return this.version_reg;
  }
  
  public String getRevision() {
	    if (this.revision==null) return "";
	    return this.revision;
  }
  
  public int getIdpersonal() {
	    return this.idpersonal;
  }
  
  public java.util.Date getFechamod() {
	    return this.fechamod;
  }
  
  public java.util.Date getHoramod() {
	    return this.horamod;
  }
  
  
  /** MÉTODOS DE CARGA(SET) **/
  public void setIdmaterialpeligroso(int idmaterialpeligroso)
  {
    // The id is stored as given; 0 is accepted and matches the default left by the no-argument
    // constructor.
    this.idmaterialpeligroso = idmaterialpeligroso;
  }
  
  public void setClavematerialpeligroso(String clavematerialpeligroso) {
    this.clavematerialpeligroso = clavematerialpeligroso;
  }
  
  public void setDescripcion(String descripcion) {
	    this.descripcion = descripcion;
  }
  
  public void setInicio_vigencia(java.util.Date inicio_vigencia) {
	    this.inicio_vigencia = inicio_vigencia;
}

  /**
   * There is no check that this date falls after inicio_vigencia; the two dates are set
   * independently.
   */
  public void setFin_vigencia(java.util.Date fin_vigencia) {
	    this.fin_vigencia = fin_vigencia;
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
