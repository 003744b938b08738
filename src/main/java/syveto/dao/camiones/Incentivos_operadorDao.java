package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Incentivos_operador;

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
 * DAO for camiones.incentivos_operador, whose rows are keyed by idliquidacion, tabla and
 * idincentivo together. Every method opens its own connection to the injected server and closes it
 * in finally. SQL errors are logged and swallowed, so callers only see -1 or null.
 */
public class Incentivos_operadorDao implements GenericDao<Incentivos_operador> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement with its parameters inlined for logging. It is per instance, and
     * each call that builds a query overwrites it.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.incentivos_operador";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.incentivos_operador";    
    private static final String FIND_BY_ID = "SELECT * FROM camiones.incentivos_operador WHERE idliquidacion = ? AND tabla = ? AND idincentivo = ? ";
    /**
     * There is no column list, so values bind positionally in table column order: idliquidacion,
     * tabla, idincentivo, importe, idpersonal, fechamod, horamod. create must keep that order.
     */
    private static final String INSERT = "INSERT INTO camiones.incentivos_operador VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.incentivos_operador WHERE idliquidacion = ? AND tabla = ? AND idincentivo = ? ";
    /**
     * The four SET values come first and the three key columns last. edit binds them in that
     * order, so the key itself cannot be changed through this statement.
     */
    private static final String UPDATE = "UPDATE camiones.incentivos_operador SET importe = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idliquidacion = ? AND tabla = ? AND idincentivo = ?";

    @Inject
    public Incentivos_operadorDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Metodo utilizado para construir un preparedStatement de insercion con los datos obtenidos desde la entidad indicada por parametro. 
     * Los returning en insert no estan soportados.
     * @param o entidad con los datos a utilizar en el preparedStatement.
     * @return numero de filas insertadas o -1 en caso de error
     */
    @Override
    public long create(Incentivos_operador o) {
        // lastQuery is cleared first so that a failure during binding logs an empty query rather
        // than a stale one.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //idliquidacion
            pp.setInt(i++, o.getIdliquidacion());
            //tabla
            pp.setString(i++, o.getTabla());
            //idincentivo
            pp.setInt(i++, o.getIdincentivo());
            //importe
            pp.setDouble(i++, o.getImporte());
            //idpersonal
            pp.setInt(i++, o.getIdpersonal());
            //fechamod
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            //horamod
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Método update no tiene returning.
     * @return numero de filas actualizadas o -1 si no existe la entidad o hubo un error.
     */
    @Override
    public int edit(Incentivos_operador obj) {
        lastQuery = "";
        // The current row is read first. If it does not exist, no UPDATE runs and -1 is returned.
        // The row read here is also the "before" side of the shortened log query.
        Incentivos_operador original = find(obj);
        if (original != null) {
            Incentivos_operador o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdliquidacion());
                pp.setString(i++, o.getTabla());
                pp.setInt(i++, o.getIdincentivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // lastQuery is replaced with a statement that lists only the columns that
                    // differ from the stored row. It becomes "" when nothing changed.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Método delete no tiene returning.
     * @return numero de filas eliminadas o -1 en caso de error.
     */
    @Override
    public int remove(Incentivos_operador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdincentivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * @return Entidad encontrada con los datos proporcionados por el parametro o null en caso contrario.
     */
    @Override
    public Incentivos_operador find(Incentivos_operador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdincentivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row returns null, the same result an SQL error gives.
            if (!rs.next()) {
                return null;
            }
            // Only the first matching row is used.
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
     * Busqueda filtrando el resultado en base a los objetos CriteriaBuilder y JoinBuilder.
     * Si CriteriaBuilder es igual a null entonces la consulta se realizara en el origen con joins aplicados.
     * Si JoinBuilder es igual a null entonces la operacion se cancelara y se entregara una lista vacia como resultado.
     * Para realizar un join apropiadamente siga las siguientes instrucciones:
     * 1. Agregue el join al modelo sin necesidad de seguir un orden especifico, solo agregue un join a la vez
     * 2. Cada join esta compuesto por: 
     *      Dao dentro del paquete Dao.syveto.(orginal por defecto: model.camiones), el dao del origen en este caso es Incentivos_operador. 
     *      Entidad destino, debe coincidir con el dao en nombre. 
     *      Nombres para combinar (campo de inicio y campo destino), coincidira con la sintaxis de la consulta.
     * 3. Los objetos que retorna como respuesta tendran orden alfabetico otorgado por el arbol de Join, use preferentemente las entidades en conjunto con el alias para obtener un acceso seguro. 
     * @param cb Codicion para el filtrado (incluye parametros)
     * @param jb Objeto para agregar uniones entre tablas.
     * @return Lista de MMap que contiene el resumen del join, o null en caso de error.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Returns before connecting, so lastQuery keeps whatever the previous call left in it.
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
            // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
            // text is appended directly with no separator.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            // Values are bound 1-based in list order. Their count must match the placeholders in
            // the criteria.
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
                // A fresh iterator is passed for every row because getMapFromRS consumes it.
                // Column counting starts at 1.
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
     * Busqueda filtrando el resultado en base al criterio proporcionado por el argumento.
     * Si criteria es igual a null entonces la consulta sera a la base origen.
     * @param cb Codicion para el filtrado (incluye parametros)
     * @return Lista de datos de la entidad coumpliendo con el criterio proporcionado por el argumento, o null en caso de error.
     */
    @Override
    public List<Incentivos_operador> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Incentivos_operador o = null;
        List<Incentivos_operador> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
     * @return Obtiene todo el contenido de la entidad.
     */
    @Override
    public List<Incentivos_operador> findAll() {
        // A null criteria reads the whole table with FIND_BY_BASE.
        return findBy(null);
    }

    /**
     * Obtiene el conteo de elementos en la consulta. 
     * @param cb condicional complementario para el filtrado de la consulta.
     * @param query se utiliza la consulta personalizada.
     * @return Conteo de elementos o -1 en caso de error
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            // query must return the count in its first column. An empty result gives 0, not -1.
            if (rs.next()) {
                rows = rs.getInt(1);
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
     * Obtiene el conteo de elementos en la consulta.
     * @param cb condicional complementario para el filtrado de la consulta.
     * @return Conteo de elementos o -1 en caso de error
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el conteo de elementos en la consulta sin condicionales.
     * @return Conteo de elementos o -1 en caso de error
     */
    @Override
    public int getCount() {
        // Counts with GET_COUNT and no criteria.
        return getCount(null);
    }

    /**
     * @return La fecha actual de la base de datos o null en caso de error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // This statement is not stored in lastQuery. It is only passed to the log on error.
        String currentTime = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(currentTime);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, currentTime, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Método para obtener la entidad desde el ResultSet.
     * @param rs datos obtenidos por la consulta a la base de datos.
     * @return la entidad, o null si rs es null.
     */
    @Override
    public Incentivos_operador getEntityFromRS(ResultSet rs) throws SQLException {
        Incentivos_operador o = null;
        if (rs != null) {
            o = new Incentivos_operador();
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setTabla(rs.getString("tabla"));
            o.setIdincentivo(rs.getInt("idincentivo"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Recibe el resultset y lo itera al mapa en el orden ascendente ordenalfabetico del join, use los alias para obtener un acceso seguro.
     * @param rs resultset de la consulta M to M
     * @param index ultimo index utilizado en la operación.
     * @param join Objeto para agregar uniones entre tablas.
     * @param actual join correspondiente a esta entidad, o null si es el origen.
     * @return mapa que contendra las entidades.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Incentivos_operador o = null;
        if (rs != null && join != null) {
            String alias = null;
            //Permite al padre que este contenga el primer dato 
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Incentivos_operador();
            o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));
            // index moves forward once per column read, so each entity adds 7. For example, the
            // origin called with 1 hands 8 to the next DAO.
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            o.setIdincentivo(rs.getInt(alias + ".idincentivo"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // The next Join in the shared iterator decides which DAO reads the following entity's
            // columns. Recursion stops when the iterator runs out. The innermost call creates the
            // ModelMap, and each level adds its entity while returning, so the origin entity is
            // added last.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class cannot be read, so this fails instead of
                    // returning a partial map.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next entity's DAO is taken from the injector by the class stored in the
                // Join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Obtiene la consulta de forma parcial en base a los cambios añadidos en el objeto.
     */
    private String getShortUpdate(Incentivos_operador before, Incentivos_operador after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE camiones.incentivos_operador SET ";
        if (before.getIdliquidacion() != after.getIdliquidacion()) {
            temp += "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
        // before.getTabla() must not be null here, or this throws.
        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (before.getIdincentivo() != after.getIdincentivo()) {
            temp += "idincentivo = ?, ";
            lista.add(after.getIdincentivo());
        }
        // Doubles are compared exactly, so any difference in importe counts as a change.
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }        
        // Nullable columns take two branches. The first covers before set and after different,
        // including after null. The second covers before null and after set. When both are null,
        // nothing is added.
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
        // If no column was added, the text is unchanged and "" is returned. Otherwise the trailing
        // ", " is cut off before the WHERE clause is appended.
        if (!temp.equals("UPDATE camiones.incentivos_operador SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idliquidacion = ? AND tabla = ? AND idincentivo = ?";
            lista.add(after.getIdliquidacion());
            lista.add(after.getTabla());
            lista.add(after.getIdincentivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
