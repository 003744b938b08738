/*
 * Holds one parameter row: an id, a name, an integer value, who added it, and a date and time. It
 * implements GenericModel with plain setters and getters, plus a constructor that sets only the
 * id.
 */
import syveto.core.GenericModel;

import java.util.Date;

public class Parametrosrendimiento implements GenericModel {

    private int idparametro;
    private String nombre;
    private int valor;
    private int altapor;
    private Date fecha, hora;


    public Parametrosrendimiento(){
    }

    /**
     * Sets only the id, as a key for a lookup. The other fields keep their defaults: null, or zero
     * for the numbers.
     */
    public Parametrosrendimiento(int idparametro) {
        this();
        this.idparametro = idparametro;
    }

    public void setIdparametro(int idparametro) {
        this.idparametro = idparametro;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setValor(int valor) {
        this.valor = valor;
    }

    public void setAltapor(int altapor) {
        this.altapor = altapor;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }


    public int getIdparametro() {
        return idparametro;
    }

    /**
     * Never returns null: an unset name comes back as an empty string, so callers can call equals
     * on the result directly.
     */
    public String getNombre() {
        if (nombre == null) {
            return "";
        }
        return nombre;
    }

    public int getValor() {
        return valor;
    }

    public int getAltapor() {
        return altapor;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }


}
