/*
 * Stores one record keyed by idordenservicio, idactividad and idrefaccion with seven quantity and
 * amount doubles, behind plain setters and getters. It implements GenericModelMA, unlike the other
 * records shown, which implement GenericModel. No field is derived from or checked against
 * another.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

public class RefaccionporactividadMA implements GenericModelMA {
	  private int    idordenservicio;
	  private int    idactividad    ;
	  private int    idrefaccion    ;
	  /**
	   * solicitadas, entregadas, autorizadas, pordevolver and devueltas are independent; for
	   * example entregadas 5 with solicitadas 3 is stored as given, since no setter compares them.
	   */
	  private double solicitadas    ;
	  private double entregadas     ;
	  /**
	   * costo and iva are separate doubles; the class computes neither iva from costo nor any
	   * total, so callers supply both.
	   */
	  private double costo          ;
	  private double iva            ;
	  private double autorizadas    ;
	  private double pordevolver    ;
	  private double devueltas	    ;
	
	  //	Constructores
	  public RefaccionporactividadMA() {
	    super();
	  }

	  /**
	   * Chains to the no-argument constructor, then sets the three key ids; all quantities and
	   * amounts start at 0.0.
	   */
	  public RefaccionporactividadMA( int idordenservicio,
			  						  int idactividad    ,
			  						  int idrefaccion    )
	  {
	    this();
	    this.idordenservicio = idordenservicio;
	    this.idactividad     = idactividad    ;
	    this.idrefaccion     = idrefaccion    ;
	  }
	  
	  //	Setters
	  public void setIdordenservicio(int idordenservicio) { this.idordenservicio = idordenservicio; }
	  public void setIdactividad(	 int idactividad    ) { this.idactividad     = idactividad    ; }
	  public void setIdrefaccion( 	 int idrefaccion    ) { this.idrefaccion     = idrefaccion    ; }
	  public void setSolicitadas( 	 double solicitadas ) { this.solicitadas     = solicitadas    ; }
	  public void setEntregadas( 	 double entregadas  ) { this.entregadas      = entregadas    ; }
	  public void setCosto( 	 	 double costo       ) { this.costo           = costo    ; }
	  public void setIva( 	 	     double iva         ) { this.iva             = iva    ; }
	  public void setAutorizadas( 	 double autorizadas ) { this.autorizadas     = autorizadas    ; }
	  public void setPordevolver( 	 double pordevolver ) { this.pordevolver     = pordevolver    ; }
	  public void setDevueltas( 	 double devueltas   ) { this.devueltas       = devueltas      ; }
	  
	  
	  //	Getters
	  public int    getIdordenservicio() { return this.idordenservicio; } 
	  public int    getIdactividad()     { return this.idactividad    ; } 
	  public int    getIdrefaccion()     { return this.idrefaccion    ; }
	  public double getSolicitadas() 	 { return this.solicitadas    ; }
	  public double getEntregadas() 	 { return this.entregadas     ; }
	  public double getCosto() 	         { return this.costo          ; }
	  public double getIva() 	         { return this.iva            ; }
	  public double getAutorizadas() 	 { return this.autorizadas    ; }
	  public double getPordevolver() 	 { return this.pordevolver    ; }
	  public double getDevueltas() 	  	 { return this.devueltas      ; }
}
