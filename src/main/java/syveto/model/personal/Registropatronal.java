package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * <p>Title: syveto.model.personal.Registropatronal</p>
 * <p>Description: Registros patronales para nomina. Definición del bean.</p>
 */
public class Registropatronal implements GenericModel {
  private int idregistropatronal;
  
  private String nombre;
  
  private String registro;
  
  private int idpersonal;
  
  private int estatus;
  
  /**
   * fechamod and horamod are separate Dates, each set on its own.
   */
  private Date fechamod;
  
  private Date horamod;
  
  /**
   * Same name and type as the key of Riesgopuesto. Its setter and getter sit at the end of the
   * class, apart from the other accessors.
   */
  private int claveriesgopuesto;
  
  /**
   * Constuye (por default) Registropatronal.
   */
  public Registropatronal() {
  }
  
  /**
   * Constuye el objeto Registropatronal.
   * @param idregistropatronal int idregistropatronal
   */
  public Registropatronal(int idregistropatronal) {
    // Only idregistropatronal is set. idpersonal, estatus and claveriesgopuesto stay 0 and the
    // Dates stay null.
    this();
    this.idregistropatronal=idregistropatronal;
  }
  
/**
 * Asigna idregistropatronal al objeto Registropatronal.
 * @param idregistropatronal int
 */
public void setIdregistropatronal(int idregistropatronal) {
	this.idregistropatronal = idregistropatronal;
}


/**
 * Asigna nombre al objeto Registropatronal.
 * @param nombre String
 */
public void setNombre(String nombre) {
	this.nombre = nombre;
}


/**
 * Asigna registro al objeto Registropatronal.
 * @param registro String
 */
public void setRegistro(String registro) {
	this.registro = registro;
}


/**
 * Asigna idpersonal al objeto Registropatronal.
 * @param idpersonal int
 */
public void setIdpersonal(int idpersonal) {
	this.idpersonal = idpersonal;
}


/**
 * Asigna estatus al objeto Registropatronal.
 * @param estatus int
 */
public void setEstatus(int estatus) {
	this.estatus = estatus;
}


/**
 * Asigna fechamod al objeto Registropatronal.
 * @param fechamod Date
 */
public void setFechamod(Date fechamod) {
	this.fechamod = fechamod;
}


/**
 * Asigna horamod al objeto Registropatronal.
 * @param horamod Date
 */
public void setHoramod(Date horamod) {
	this.horamod = horamod;
}


  
  /**
   * Devuelve el id del registro patronal.
   * @return int
   */
  public int getIdregistropatronal() {
    return this.idregistropatronal;
  }
  
  /**
   * Devuelve el nombre.
   * @return String
   */
  public String getNombre() {
    // nombre and registro read as "" when null, so callers need no null check but cannot tell an
    // unset value from an empty one.
    if (this.nombre==null) return "";
    return this.nombre;
  }
  /**
   * Devuelve el registro.
   * @return String
   */
  public String getRegistro() {
    if (this.registro==null) return "";
    return this.registro;
  }
  /**
   * Devuelve el id del personal.
   * @return int
   */
  public int getIdpersonal() {
    return idpersonal;
  }
  /**
   * Devuelve el estatus.
   * @return int
   */
  public int getEstatus() {
    return estatus;
  }
  /**
   * Devuelve la fecha de modificación del registro
   * @return Date
   */
  public Date getFechamod() {
    return this.fechamod;
  }
  /**
   * Devuelve la hora de modificación del registro
   * @return Date
   */
  public Date getHoramod() {
    return this.horamod;
  }

public void setClaveriesgopuesto(int claveriesgopuesto) {
	this.claveriesgopuesto = claveriesgopuesto;
}

public int getClaveriesgopuesto() {
	return claveriesgopuesto;
}  
  
  
}
