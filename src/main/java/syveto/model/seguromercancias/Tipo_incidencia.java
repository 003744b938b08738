package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Declares no constructor, so only the implicit no-arg one exists, unlike Tipo_proceso. The key
 * must be set through setIdtipo_incidencia.
 */
public class Tipo_incidencia implements GenericModel
{
	  private int idtipo_incidencia;
	  private int estatus;
	  private int idpersonal;
	  /**
	   * A single Date field, rather than the separate date and time pair used by the other classes
	   * here.
	   */
	  private Date fechahoramod;
	  private String nombre;

	  
	  /**
	   * Setter for idtipo_incidencia.
	   * @param idtipo_incidencia idtipo_incidencia to set
	   */
	  public void setIdtipo_incidencia(int idtipo_incidencia)
	  {
	    this.idtipo_incidencia = idtipo_incidencia;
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
	   * Getter for idtipo_incidencia.
	   * @return int returns the idtipo_incidencia
	   */
	  public int getIdtipo_incidencia()
	  {
	    return idtipo_incidencia;
	  }


	  /**
	   * Getter for nombre.
	   * @return String returns the nombre.
	   */
	  public String getNombre()
	  {
	    // A null nombre returns "", so an unnamed entry looks the same as one with an empty name.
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
	    return fechahoramod;
	  }

}
