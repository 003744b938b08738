package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Same fields and getter behaviour as Tipo_incidencia, plus a constructor that takes the key.
 */
public class Tipo_proceso implements GenericModel
{
	  private int idtipo_proceso;
	  private int estatus;
	  private int idpersonal;
	  private Date fechahoramod;
	  private String nombre;

	  public Tipo_proceso() { }
		
	  /**
	   * Only the key is set; nombre reads back as "" and estatus and idpersonal as 0 until their
	   * setters run.
	   */
	  public Tipo_proceso(int idtipo_proceso) 
	  {
		  this();
		  this.idtipo_proceso = idtipo_proceso;
	  }
	  
	  /**
	   * Setter for idtipo_proceso.
	   * @param idtipo_proceso idtipo_proceso to set
	   */
	  public void setIdtipo_proceso(int idtipo_proceso)
	  {
	    this.idtipo_proceso = idtipo_proceso;
	  }


	  /**
	   * Setter for nombre.
	   * @param nombre nombre to set
	   */
	  public void setNombre(String nombre)
	  {
	    this.nombre = nombre;
	  }


	  /**
	   * Setter for estatus.
	   * @param estatus estatus to set
	   */
	  public void setEstatus(int estatus)
	  {
	    this.estatus = estatus;
	  }


	  /**
	   * Setter for idpersonal.
	   * @param idpersonal idpersonal to set
	   */
	  public void setIdpersonal(int idpersonal)
	  {
	    this.idpersonal = idpersonal;
	  }


	  /**
	   * Setter for fechahoramod.
	   * @param fechahoramod fechahoramod to set
	   */
	  public void setFechahoramod(Date fechahoramod)
	  {
	    this.fechahoramod = fechahoramod;
	  }


	  /**
	   * Getter for idtipo_proceso.
	   * @return int returns the idtipo_proceso
	   */
	  public int getIdtipo_proceso()
	  {
	    return idtipo_proceso;
	  }


	  /**
	   * Getter for nombre.
	   * @return String returns the nombre.
	   */
	  public String getNombre()
	  {
	    // The null-to-empty mapping happens only on read; setNombre stores whatever it gets,
	    // including null.
	    return nombre==null?"":nombre;
	  }


	  /**
	   * Getter for estatus.
	   * @return int returns the estatus
	   */
	  public int getEstatus()
	  {
	    return estatus;
	  }


	  /**
	   * Getter for idpersonal.
	   * @return int returns the idpersonal
	   */
	  public int getIdpersonal()
	  {
	    return idpersonal;
	  }


	  /**
	   * Getter for fechahoramod.
	   * @return Date returns the fechahoramod
	   */
	  public Date getFechahoramod()
	  {
	    // Returns the same Date object held by the field, not a copy, or null when unset.
	    return fechahoramod;
	  }

}
