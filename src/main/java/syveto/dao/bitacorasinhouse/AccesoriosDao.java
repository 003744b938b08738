package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Accesorios;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase AccesoriosDao<br>
 * Clase de manejo de datos para la tabla bitacorasinhouse.accesorios
 *
 */
public class AccesoriosDao implements GenericDao<Accesorios> {

    /**
     * Objeto Persistencia
     */
    protected Persistencia persistencia;
    /**
     * Servidor 
     */
    protected String server;
    /**
     * String para almacenar el ùltimo query ejecutado desde el dao
     */
    protected String lastQuery = "";
    /**
     * When true, create() uses INSERT IGNORE. The flag is instance state and holds for every later
     * call until it is reset.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.accesorios";
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.accesorios";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.accesorios WHERE id_accesorio = ? ";
    /**
     * The leading null lets the database generate id_accesorio. The five placeholders follow the
     * table's column order with no column list, so any change to that order breaks the insert.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.accesorios VALUES (null,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.accesorios VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.accesorios WHERE id_accesorio = ? ";
    private static final String UPDATE = "UPDATE bitacorasinhouse.accesorios SET concepto_accesorio = ?, estatus = ?, fecha_mod = ?, hora_mod = ?, id_personal_mod = ? WHERE id_accesorio = ?";

    /**
     * Método constructor
     * <br/> 
     * Requiere de un objeto de persistencia y el string del servidor para conectar
     * @param persistencia Objeto persistencia
     * @param server Servidor de conexion
     */
    @Inject
    public AccesoriosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
    
    /**
     * Método para obtener el último query ejecutado desde el dao
     *
     * @return String con query de dao
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Método create
     *
     * Ejecuta el INSERT en la tabla accesorios, devolviendo el id generado de
     * la inserción
     *
     * @param o Objeto accesorios
     * @return long Id generado
     *
     */
    @Override
    public long create(Accesorios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each call opens its own connection, and the finally block always closes it together with
        // the statement and result set.
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                // RETURN_GENERATED_KEYS is required for getGeneratedKeys() below to return the new
                // id.
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getConcepto_accesorio());
            pp.setInt(i++, o.getEstatus());
            // fecha_mod and hora_mod are bound as separate DATE and TIME values from the same kind
            // of java.util.Date. A null stays null in the column.
            pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
            pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
            pp.setInt(i++, o.getId_personal_mod());
            // lastQuery is filled before executing so the log in the catch block shows the
            // statement that failed.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // executeUpdate returns the affected-row count, which is kept as the result only when
            // no generated key comes back, for example when INSERT IGNORE skips the row. In that
            // case the method returns 0 rather than an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException, so -1 marks a failure and never an id.
        return -1;
    }

    /**
     * Método edit<br>
     *
     * Ejecuta un UPDATE en la tabla accesorios.<br>
     * Utiliza el estado actual del objeto accesorios para ejecutar el UPDATE en
     * todos los campos, siendo la PK la condición.
     *
     * @param obj Objeto accesorios
     * @return int Contiene el número de registros afectados
     *
     */
    @Override
    public int edit(Accesorios obj) {
        lastQuery = "";
        // find() runs on its own connection and overwrites lastQuery. When no row has this id,
        // nothing is updated and -1 is returned.
        Accesorios original = find(obj);
        if (original != null) {
            Accesorios o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getConcepto_accesorio());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
                pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
                pp.setInt(i++, o.getId_personal_mod());
                pp.setInt(i++, o.getId_accesorio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // This is the number of rows matched by id_accesorio, and 0 when the row vanished
                // after the find.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // On success lastQuery is replaced by a statement listing only the columns
                    // that changed. It becomes an empty string when nothing differs from the
                    // stored row.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Método remove<br>
     *
     * Ejecuta un DELETE en la tabla accesorios<br>
     * Utiliza la PK del objeto accesorios como condición.
     *
     * @param o Objeto accesorios
     * @return int Contiene el número de registros afectados
     *
     */
    @Override
    public int remove(Accesorios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_accesorio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // This returns -1 on an SQL error, while 0 means no row had that id.
        return -1;
    }

    /**
     * Método find<br>
     *
     * Ejecuta un SELECT en la tabla accesorios
     *
     * @param o Objeto accesorios
     * @return Objeto accesorios encontrado
     *
     */
    @Override
    public Accesorios find(Accesorios o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_accesorio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                // A null result means either no row with that id or an SQL error, and callers
                // cannot tell which.
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Método findBy, con joins<br>
     *
     * Ejecuta un SELECT en la tabla accesorios, requiere un objeto CriteriaBuilder y un JoinBuilder
     *
     * @param cb Objeto CriteriaBuilder
     * @param jb Objeto JoinBuilder
     * @return Lista de ModelMap encontrados bajo el criterio
     *
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned. A
        // database error returns null instead, which lets callers tell the two apart.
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // JDBC parameter indexes start at 1, and the values are bound in the order
                        // they appear in the criteria list.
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
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Método findBy<br>
     *
     * Ejecuta un SELECT en la tabla accesorios, requiere un objeto
     * CriteriaBuilder que permitirá armar dinamicamente la query
     *
     * @param cb Objeto CriteriaBuilder
     * @return ArrayList de Accesorios encontrados bajo el criterio
     *
     */
    @Override
    public List<Accesorios> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Accesorios o = null;
        List<Accesorios> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException, so null means failure while an empty list means no
        // matching rows.
        return null;
    }

    /**
     * Método findAll<br>
     *
     * Ejecuta el SELECT principal en la tabla accesorios
     *
     * @return ArrayList de Accesorios encontrados
     *
     */
    @Override
    public List<Accesorios> findAll() {
        return findBy(null);
    }

    /**
     * Método getCount, con CriteriaBuilder
     *
     * Devuelve la cantidad de registro encontrados en accesorios del query que se provea y con el criterio opcional si lo hay
     * @param cb Objeto CriteriaBuilder
     * @param query Query de conteo base
     * @return int con el conteo obtenido bajo el criterio
     *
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
                // The caller supplies the whole base query, so it must yield the count in its
                // first column.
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
            if (rs.next()) {
                // This is the first column of the first row. If the query returns no row, the
                // count stays 0, and -1 is returned only on an SQL error.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Método getCount, con criteria
     *
     * Devuelve la cantidad de registro encontrado en accesorios bajo el criterio
     * que se provea.
     *
     * @param cb Objeto CriteriaBuilder
     * @return int con el conteo obtenido bajo el criterio
     *
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Método getCount
     *
     * Devuelve la cantidad total de registros en accesorios.
     *
     * @return int con el conteo obtenido
     *
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Método para obtener la fecha y hora actual del servidor
     *
     * @return Date con la fecha y hora actual
     */
    @Override
    public Date getCurrentDate() {
        // The time comes from the database server and not from the JVM clock.
        String query = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Método getEntityFromRS
     *
     * Obtiene un objeto Accesorios, poblado de los datos provenientes del ResultSet
     * @param rs ResultSet
     * @return Objeto Accesorios
     *
     */
    @Override
    public Accesorios getEntityFromRS(ResultSet rs) throws SQLException {
        Accesorios o = null;
        if (rs != null) {
            o = new Accesorios();
            // This reads the current row only, so the caller must already have called next(). A
            // NULL in the integer columns reads as 0, while the date and time stay null.
            o.setId_accesorio(rs.getInt("id_accesorio"));
            o.setConcepto_accesorio(rs.getString("concepto_accesorio"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            o.setId_personal_mod(rs.getInt("id_personal_mod"));
            return o;
        }
        return null;
    }

    /**
     * Método getMapFromRS
     *
     * Obtiene un Map de String,Object poblado de los datos proveniente del ResultSet, utilizando el JoinBuilder si se necesitan leer
     * datos de otras tablas
     * @param rs ResultSet
     * @param index Índice actual de JoinBuilder
     * @param join Iterator de JoinBuilder
     * @param actual Join actual, o null para tomar el siguiente del iterador
     * @return ModelMap con los datos del ResultSet
     *
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Accesorios o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first call passes actual as null and takes the next join from the iterator.
            // Recursive calls pass the join already taken.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Accesorios();
            o.setId_accesorio(rs.getInt(alias + ".id_accesorio"));
            // index advances once per column read, six in all, so the next DAO receives the
            // position after this table's columns. The values themselves are read by the label
            // "alias.column".
            index++;
            o.setConcepto_accesorio(rs.getString(alias + ".concepto_accesorio"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            index++;
            o.setId_personal_mod(rs.getInt(alias + ".id_personal_mod"));
            index++;
            // The shared iterator is consumed in order, so each remaining join hands off to its
            // own DAO, which reads its columns and returns the map. This model is added under its
            // alias on the way back, and the last table starts the empty ModelMap.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // This exception is caught by the catch (Exception) in findBy(cb, jb), which
                    // then returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is resolved through the injector, so it must be
                // bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Método para obtener subconsultas de UPDATE de accesorios, con condición de búsqueda en PK
     *
     * Obtiene una subquery de update en base a los objetos antes y posterior al UPDATE
     *
     * @param before Objeto con los datos previos al UPDATE
     * @param after Objeto con los datos posteriores al UPDATE
     * @return String UPDATE
     *
     */
    private String getShortUpdate(Accesorios before, Accesorios after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.accesorios SET ";
        if (before.getId_accesorio() != after.getId_accesorio()) {
            temp += "id_accesorio = ?, ";
            lista.add(after.getId_accesorio());
        }
        //concepto_accesorio String
        if (!before.getConcepto_accesorio().equals(after.getConcepto_accesorio())) {
            temp += "concepto_accesorio = ?, ";
            lista.add(after.getConcepto_accesorio());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a stored non-null date that differs. The second covers a switch
        // between null and non-null. Two nulls add nothing, for example before null and after null
        // leaves fecha_mod out.
        if ((before.getFecha_mod() != null) && (!before.getFecha_mod().equals(after.getFecha_mod()))) {
            temp += "fecha_mod = ?, ";
            //fecha_mod Date
            lista.add(after.getFecha_mod());
        } else if ((before.getFecha_mod() != after.getFecha_mod()) && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
            temp += "fecha_mod = ?, ";
            //fecha_mod Date
            lista.add(after.getFecha_mod());
        }
        // This applies the same null handling as fecha_mod: a non-null stored value that differs,
        // or a change to or from null, adds the column.
        if ((before.getHora_mod() != null) && (!before.getHora_mod().equals(after.getHora_mod()))) {
            temp += "hora_mod = ?, ";
            //hora_mod Time
            lista.add(after.getHora_mod());
        } else if ((before.getHora_mod() != after.getHora_mod()) && (before.getHora_mod() == null || after.getHora_mod() == null)) {
            temp += "hora_mod = ?, ";
            //hora_mod Time
            lista.add(after.getHora_mod());
        }
        if (before.getId_personal_mod() != after.getId_personal_mod()) {
            temp += "id_personal_mod = ?, ";
            lista.add(after.getId_personal_mod());
        }

        // When the text is still the bare prefix, no column changed and an empty string is
        // returned instead of an UPDATE.
        if (!temp.equals("UPDATE bitacorasinhouse.accesorios SET ")) {
            // This drops the trailing ", " of the last column added. For example, "SET estatus =
            // ?, " becomes "SET estatus = ?" before the WHERE is appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_accesorio = ?";
            lista.add(after.getId_accesorio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
