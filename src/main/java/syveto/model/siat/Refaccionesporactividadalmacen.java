/*
 * Links four int ids, idordenservicio, idactividad, idrefaccion and idalmacen, through plain
 * setters and getters with no checks. The three-argument constructor fills the first three, so
 * idalmacen reads 0 until setIdalmacen is called.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Refaccionesporactividadalmacen implements GenericModel {
	private int    idordenservicio;
    private int    idactividad    ;
    private int    idrefaccion    ;
    private int    idalmacen      ;
	
	//Constructores
	  public Refaccionesporactividadalmacen() {
	    super();
	  }

	  /**
	   * Parameters are all int, so passing them out of order compiles; the order is
	   * idordenservicio, idactividad, idrefaccion, and idalmacen is left at 0.
	   */
	  public Refaccionesporactividadalmacen( int    idordenservicio,
	    									 int    idactividad    ,
	    									 int    idrefaccion    )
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
	  public void setIdalmacen( 	 int idalmacen      ) { this.idalmacen       = idalmacen    ; }
	  
	//	Getters
	  public int    getIdordenservicio() { return this.idordenservicio; } 
	  public int    getIdactividad()     { return this.idactividad    ; } 
	  public int    getIdrefaccion()     { return this.idrefaccion    ; }
	  public int    getIdalmacen()       { return this.idalmacen      ; }
}
