package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one departamentos row. It keeps a single fecha instead of the fechamod and
 * horamod pair used elsewhere.
 */
public class Departamentos implements GenericModel 
{
	private int iddepartamento;
	private String nombre;
	private int estatus;
	private int idpersonal;
	private Date fecha;

	/**
	 * Constructor predeterminado
	 */
	public Departamentos() 
	{
		
	}

	/**
	 * Constructor que requiere al menos un elemento para llenar la llave
	 * primaria de la tabla.
	 * 
	 * @param _iddepartamento
	 *            Entero requerido para llenar la llave primaria
	 */
	public Departamentos(int _iddepartamento) 
	{
		// Calls the default constructor first; only iddepartamento is set.
		this();
		iddepartamento = _iddepartamento;
	}

	/** 
	 * @param _iddepartamento valor numérico para iddepartamento 
	 */
	public void setIddepartamento(int _iddepartamento) 
	{
	
			iddepartamento = _iddepartamento;
	}

	/** 
	 * @param _nombre cadena para nombre 
	 */
	public void setNombre(String _nombre) 
	{
	
			nombre = _nombre;
	}

	/** 
	 * @param _estatus valor numérico para estatus 
	 */
	public void setEstatus(int _estatus) 
	{
	
			estatus = _estatus;
	}

	/** 
	 * @param _idpersonal valor numérico para idpersonal 
	 */
	public void setIdpersonal(int _idpersonal) 
	{
	
			idpersonal = _idpersonal;
	}

	/** 
	 * @param _fecha date para fecha 
	 */
	public void setFecha(Date _fecha) 
	{
	
			fecha = _fecha;
	}

	

	/** 
	 * @return the iddepartamento 
	 */
	public int getIddepartamento() 
	{
	
			return iddepartamento;
	}
	
	/** 
	 * @return the nombre 
	 */
	public String getNombre() 
	{
	
			// A null nombre is returned as an empty string.
			if (nombre == null) {
				return "";
			} else {
				return nombre;
			}
	}
	
	/** 
	 * @return the estatus 
	 */
	public int getEstatus() 
	{
	
			return estatus;
	}
	
	/** 
	 * @return the idpersonal 
	 */
	public int getIdpersonal() 
	{
	
			return idpersonal;
	}
	
	/** 
	 * @return the fecha 
	 */
	public Date getFecha() 
	{
	
			// May be null; it is returned as stored.
			return fecha;
	}
}
