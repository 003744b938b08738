package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

/**
 * Esta clase representa a un registro para establecer parametros en rutaslogisticas
 * <code>Parametros</code> 
 */
public class Parametros implements GenericModel{
	/**
	 * A parameter is a name and value pair, and both are kept as Strings. Any numeric meaning must
	 * be parsed by the caller.
	 */
	private int id_parametro;
	private String nombre;
	private String valor;

	
	/**
         * construye un nuevo objeto <code>Parametros</code>
	 * sin inicializar sus atributos
         */
	public Parametros( ){ 
	}
	
        /**
         * Construye un objeto <code>Parametros</code>
         * inicializnado los atributos con el idparametros
         * @param id_parametro int(int)
         */
	public Parametros( int id_parametro ) {
		// this() runs the empty constructor first, so shared setup stays in one place.
		this();
		this.id_parametro = id_parametro;
	}
	
	/**
	 * Establece el idparametros
	 * @param id_parametro int(int)
	 */
	public void setId_parametro( int id_parametro ){
		this.id_parametro = id_parametro;
	}
        /**
         * Estable el nombre del parametro
         * @param nombre String(String)
         */
       public void setNombre( String nombre ) {
	      this.nombre = nombre;
	}

        /**Establece el valor del parametro
         * @param valor String(String)
         */
       public void setValor( String valor ) {
	      this.valor = valor;
	}
	
	/**regresa el id del parametro
	 * @return int()
	 */
       public int getId_parametro() {
	      return this.id_parametro;
	}
	
	/**Regresa el nombre del parametro
	 * @return String()
	 */
       public String getNombre() {
	      if ( this.nombre == null )
		  return "";
              else return this.nombre;
	}

	/**Regresa el valos del parametro
	 * @return String()
	 */
       public String getValor() {
	      // An unset valor comes back as "" rather than null. Parsing it as a number then fails;
	      // for example, Integer.parseInt("") throws NumberFormatException.
	      if ( this.valor == null )
		  return ""; 
	      else return this.valor;
	}
}//fin de la clase Parametros
