/*
 * Pairs an idactividad with an idrefaccion and stores a cantidad plus two Date values and an
 * idpersonal alongside them, with plain setters and getters and no checks. The two ids can be set
 * together through the two-argument constructor; unset fields read 0 or null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Refaccionactividad implements GenericModel {
	
	  private int    idactividad;
	  private int    idrefaccion;
	  private double cantidad   ;
	  private Date   fecha      ;
	  private Date   hora       ;
	  private int    idpersonal ;
	
	  //	Constructores
	  public Refaccionactividad() {
	    super();
	  }

	  /**
	   * Argument order is idactividad then idrefaccion; both are int, so swapping them compiles
	   * silently.
	   */
	  public Refaccionactividad(int idactividad, int idrefaccion) {
	    this();
	    this.idactividad = idactividad;
	    this.idrefaccion = idrefaccion;
	  }
	  
	  //	Setters
	  public void setIdactividad(int idactividad) { this.idactividad = idactividad; }
	  public void setIdrefaccion(int idrefaccion) { this.idrefaccion = idrefaccion; }
	  public void setCantidad(double cantidad   ) { this.cantidad    = cantidad   ; }
	  public void setFecha(Date fecha           ) { this.fecha       = fecha      ; }
	  public void setHora(Date hora             ) { this.hora        = hora       ; }
	  public void setIdpersonal(int idpersonal  ) { this.idpersonal  = idpersonal ; }

	  //	Getters
	  public int    getIdactividad() { return this.idactividad; }
	  public int    getIdrefaccion() { return this.idrefaccion; }
	  public double getCantidad()    { return this.cantidad   ; }
	  public Date   getFecha()       { return this.fecha      ; }
	  public Date   getHora()        { return this.hora       ; }
	  public int    getIdpersonal()  { return this.idpersonal ; }

}
