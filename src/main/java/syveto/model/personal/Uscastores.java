/*
 * Holds a name, password, question and answer for a personal id, and loads the matching Personal
 * on demand. getObjPersonal asks InjectorContainer for a PersonalDao, looks up the current
 * idpersonal and caches the result in objPersonal. Later calls reuse the cached result unless
 * recargar is true. The String getters return "" for null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.personal.PersonalDao;

/*
 * Clase Uscastores
 */

public class Uscastores implements GenericModel {

	/*
	 * Atributos
	 */
	private int idpersonal;
	private String nombre;
	private String password;
	private String pregunta;
	private String respuesta;
	/*
	 * Instancias
	 */
	private Personal objPersonal;

	/*
	 * Constructores
	 */
	public Uscastores() {
		super();
	}

	public Uscastores(int idpersonal) {
		this();
		this.idpersonal = idpersonal;
	}

	/*
	 * Getters and Setters
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPregunta(String pregunta) {
		this.pregunta = pregunta;
	}

	public void setRespuesta(String respuesta) {
		this.respuesta = respuesta;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public String getNombre() {
		if (nombre == null)
			return "";
		return nombre;
	}

	public String getPassword() {
		if (password == null)
			return "";
		return password;
	}

	public String getPregunta() {
		if (pregunta == null)
			return "";
		return pregunta;
	}

	public String getRespuesta() {
		if (respuesta == null)
			return "";
		return respuesta;
	}

	public Personal getObjPersonal(boolean recargar) {
		// If the DAO returns null, null is cached, so the next call queries again.
		if (objPersonal == null || recargar) {
			PersonalDao dao = InjectorContainer.getInject().getInstance(PersonalDao.class);
			objPersonal = dao.findByidpersonal(getIdpersonal());
		}
		return objPersonal;
	}

	public Personal getObjPersonal() {
		return getObjPersonal(false);
	}

}
