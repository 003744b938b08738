package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Recepcionunidad;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Data access for seminuevos.recepcionunidad. Every method opens its own connection through
 * persistencia and closes the statement, result set and connection in finally.
 */
public class RecepcionunidadDao implements GenericDao<Recepcionunidad> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the text of the last statement built, for logging and getLastQuery. Each public
     * operation resets it first.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.recepcionunidad";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.recepcionunidad";
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.recepcionunidad WHERE idrecepcion = ? ";
    private static final String INSERT = "INSERT INTO seminuevos.recepcionunidad "
    		+ "VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.recepcionunidad WHERE idrecepcion = ? ";
    private static final String UPDATE = "UPDATE seminuevos.recepcionunidad SET "
    		+ "idpersonal = ?, idenvio = ?, fecharecepcion = ?, ltstanqueizquierdo = ?, "
    		+ "ltstanquederecho = ?, fechamod = ?, horamod = ? WHERE idrecepcion = ?";
    
    @Inject
    public RecepcionunidadDao(Persistencia persistencia, @Named("Server13") String server){
    	// server names the connection target handed to persistencia.connect on every call.
    	this.persistencia = persistencia;
    	this.server = server;
    }

    public String getLastQuery(){
    	return lastQuery;
    }
    
    /**
     * Guarda los valores en el objeto usando una llave como rowid en BBDD.
     * @param o Un objeto que sea instancia de recepcionunidad a guardar.
     * @return El id generado por la bbdd o -1 en caso de error
     */
    @Override
    public long create(Recepcionunidad o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdenvio());
            // java.util.Date values are converted to java.sql.Date/Time through their epoch
            // millis. A null field is bound as SQL NULL.
            pp.setDate(i++, (o.getFecharecepcion() != null) ? new Date(o.getFecharecepcion().getTime()) : null);
            pp.setFloat(i++, o.getLtstanqueizquierdo());
            pp.setFloat(i++, o.getLtstanquederecho());
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count. If the driver returns no generated key, that
            // count is what the method returns instead of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();

            if (rs.next()) {
                key = rs.getLong(1);
                return key;
            } else {
                return key;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    

    /**
     * Actualiza la informacion de recepcionunidad con los datos del objeto obj.
     * @param obj con la informacion de los parametros a buscar y los nuevos valores.
     * @return Regresa el numero de registros actualizados o -1 si no existe el registro
     * o algo salio mal
     */
    @Override
    public int edit(Recepcionunidad obj){
        // The row must exist before updating: find runs on its own connection and returns null
        // both when no row matches and on SQLException, and either case makes edit return -1.
        lastQuery = "";

        Recepcionunidad original = find(obj);
        if (original != null) {
            Recepcionunidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdenvio());
                pp.setDate(i++, (o.getFecharecepcion() != null) ? new Date(o.getFecharecepcion().getTime()) : null);
                pp.setFloat(i++, o.getLtstanqueizquierdo());
                pp.setFloat(i++, o.getLtstanquederecho());
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);

                // idrecepcion is bound last because it fills the WHERE placeholder after the seven
                // SET columns.
                pp.setInt(i++, o.getIdrecepcion());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // Once the update runs, lastQuery is replaced by the shorter statement listing
                // only the columns that changed. It becomes "" when nothing differed from the
                // stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        return -1;
    }

    /**
     * Borra de la base de datos usando como llave el atributo idrecepcion de recepcionunidad.
     * @param o Objeto con datos para buscar.
     * @return Devuelve el numero de registros eliminados o -1 en caso de error
     */
    @Override
    public int remove(Recepcionunidad o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrecepcion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns 0 when no row has that idrecepcion, and -1 only on SQLException.
            int key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca un recepcionunidad por su idrecepcion.
     * @param o Objeto con el idrecepcion a buscar.
     * @return El objeto de recepcionunidad encontrado o null.
     */
    @Override
    public Recepcionunidad find(Recepcionunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdrecepcion());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // An id with no matching row yields null, the same result as an SQL error, so callers
            // cannot tell the two apart.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Regresa una lista de ModelMap's con los objetos armados.
     * Es una consulta, por eso se usa JoinBuilder.
     * @param cb nombre de cb
     * @param jb nombre de jb
     * @return Regresa una lista de recepcionunidad's armado o null en error de ejecucion.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A missing JoinBuilder gives an empty list rather than null; null is returned only when
        // the query fails.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is prepended only when there are bound values. Otherwise the criteria
                // text is appended unchanged, so it must carry its own leading space and keyword
                // (for example an ORDER BY).
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is needed for every row because getMapFromRS consumes the join
                // list as it recurses.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Obtiene una lista de objetos recepcionunidad que cumplen el criterio.
     * @param cb Objeto que contiene la cadena con los valores del where.
     * @return Regresa una lista de recepcionunidad's o null en error de ejecución.
     */
    @Override
    public List<Recepcionunidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Recepcionunidad o = null;
        List<Recepcionunidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same WHERE rule as the join variant: with no values the criteria string is
                // appended as-is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    

    /**
     * Devuelve los registros que están en la bbdd como una lista.
     * @return Uns lista de todos los registros de la bbdd null en caso de
     * error.
     */
    @Override
    public List<Recepcionunidad> findAll(){
        // With no criteria, findBy runs FIND_BY_BASE unfiltered and returns every row.
        return findBy(null);
    }

    /**
     * Obtiene el número total de registro que existen en la BBDD.
     * @param cb es un objeto CriteriaBuilder.
     * @param query es un string con el query que se desea ejecutar para obtener
     * el count(*).
     * @return regresa el número total de registros como entero o -1 en caso de
     * error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                // The caller's query is the base, typically GET_COUNT. The criteria are appended
                // under the same WHERE rule as findBy.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            // A query that yields no row gives 0, not -1; -1 is kept for SQLException.
            if (rs.next()) {
                rows = rs.getInt(1);
                return rows;
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Obtiene el número total de registros en la bbdd.
     * @param cb es un objeto CriteriaBuilder.
     * @return regresa la ejecución del query sobrecargado o -1 en error.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows, because a null CriteriaBuilder runs GET_COUNT with no WHERE.
     */
    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Obtiene un objeto timestamp con la fecha y hora actual del server
     * @return Regresa date con la fecha del servidor
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The timestamp comes from the database server's clock, not the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
            	return null;
            } 
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Devuelve un objeto del tipo definido a partir de un ResultSet.
     * @param rs ResultSet con mas de un registro. Para ejemplo, visualizar query: FIND.
     * @return Devuelve un objeto si hay datos en el ResultSet o null
     * @throws SQLException
     */
    @Override
    public Recepcionunidad getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the cursor is already on; the caller must have called next(). Per JDBC,
        // SQL NULL in an int or float column comes back as 0.
        Recepcionunidad o = null;
        if (rs != null) {
            o = new Recepcionunidad();
            o.setIdrecepcion(rs.getInt("idrecepcion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdenvio(rs.getInt("idenvio"));
            o.setFecharecepcion(rs.getDate("fecharecepcion"));
            o.setLtstanqueizquierdo(rs.getFloat("ltstanqueizquierdo"));
            o.setLtstanquederecho(rs.getFloat("ltstanquederecho"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    /**
     * Devuelve un mapa utilizando un resultset. El mapa obtenido puede estar vacio
     * si no existen mas atributos que completar de acuerdo a los dao's del objeto.
     * La llamada normalmente es hecha desde dao especifico (donde explicitamente se haga join).
     * Este metodo NO debe ser llamado desde los otros dao's distintos a este dao.
     * @param rs Con información del resultado de la consulta de la bbdd
     * @param index Posición dentro del resultset
     * @param join para obtener la información adicional asociada
     * @param actual Join actual
     * @return Regresa un mapa con el join's armados
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Recepcionunidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the outermost call actual is null, so the first join is taken from the shared
            // iterator to get this table's alias. On nested calls the caller has already consumed
            // that join and passes it as actual.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Recepcionunidad();
            // Columns are read by alias-qualified label, never by position; index only counts the
            // eight columns this entity occupies so the next join's dao receives the offset after
            // them, e.g. 1 on entry becomes 9.
            o.setIdrecepcion(rs.getInt(alias + ".idrecepcion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdenvio(rs.getInt(alias + ".idenvio"));
            index++;
            o.setFecharecepcion(rs.getDate(alias + ".fecharecepcion"));
            index++;
            o.setLtstanqueizquierdo(rs.getFloat(alias + ".ltstanqueizquierdo"));
            index++;
            o.setLtstanquederecho(rs.getFloat(alias + ".ltstanquederecho"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // Si hay otro join, su dao arma el resto del mapa
            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // A join without a dao class cannot be resolved through the injector, so building
                // stops with an unchecked exception rather than returning a partial map.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Permite generar una cadena con el query con los atr que cambiaron y los nuevos valores.
     * @param before Información que tenía anteriormente el obj
     * @param after Información a poner después del UPDATE
     * @return Regresa un strings con el SHORT UPDATE hecho para efectos de bitacorizar
     * @throws SQLException
     */
    private String getShortUpdate(Recepcionunidad before, Recepcionunidad after) throws SQLException {
        // Builds a loggable UPDATE holding only the columns whose value differs between before and
        // after, with the values of after. Example: if only idenvio changed, the result is "UPDATE
        // seminuevos.recepcionunidad SET idenvio = ? WHERE idrecepcion = ?" filled with the new
        // idenvio and the id.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.recepcionunidad SET ";
        if (before.getIdrecepcion() != after.getIdrecepcion()) {
            temp += "idrecepcion = ?, ";
            lista.add(after.getIdrecepcion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdenvio() != after.getIdenvio()) {
            temp += "idenvio = ?, ";
            lista.add(after.getIdenvio());
        }
        // The first branch covers a non-null before that differs, including a null after. The
        // second covers a null before with a non-null after. When both are null, nothing is added.
        if (before.getFecharecepcion() != null && !before.getFecharecepcion().equals(after.getFecharecepcion())) {
            temp += "fecharecepcion = ?, ";
            lista.add(after.getFecharecepcion());
        } else if (before.getFecharecepcion() != after.getFecharecepcion() && (before.getFecharecepcion() == null || after.getFecharecepcion() == null)) {
            temp += "fecharecepcion = ?, "; 
            lista.add(after.getFecharecepcion());
        }
        if (before.getLtstanqueizquierdo() != after.getLtstanqueizquierdo()) {
            temp += "ltstanqueizquierdo = ?, ";
            lista.add(after.getLtstanqueizquierdo());
        }
        if (before.getLtstanquederecho() != after.getLtstanquederecho()) {
            temp += "ltstanquederecho = ?, ";
            lista.add(after.getLtstanquederecho());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, "; 
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, "; 
            lista.add(after.getHoramod());
        }


        // Comparing against the bare prefix detects that no column changed. Otherwise the trailing
        // ", " (two characters) is cut before the WHERE is added.
        if (!temp.equals("UPDATE seminuevos.recepcionunidad SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idrecepcion = ?";
            lista.add(after.getIdrecepcion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
