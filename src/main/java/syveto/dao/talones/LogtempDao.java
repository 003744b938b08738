package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Logtemp;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * DAO para el Model Domain Logtemp
 */
public class LogtempDao implements GenericDao<Logtemp> {

    /**
     * Objeto para manejar conexiones
     */
    protected Persistencia persistencia;
    
    /**
     * Server donde se conecta
     */
    protected String server; 
    
    /**
     * Última query ejecutada
     */
    protected String lastQuery = "";

    /**
     * QUERY para count
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.logtemp";

    /**
     * QUERY para findBy sin parametros, solo hacemos el SELECT, WHERE y LIMIT se hacen dinamicamente
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.logtemp";

    /**
     * QUERY para find por clave
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idlog = ? AND cla_talon = ? ";

    /**
     * QUERY para el insert
     */
    private static final String INSERT = "INSERT INTO talones.logtemp VALUES (null,?,?,?,?,?)";

    /**
     * QUERY para el delete
     */
    private static final String DELETE = "DELETE FROM talones.logtemp WHERE idlog = ? AND cla_talon = ? ";

    /**
     * QUERY para el update
     */
    private static final String UPDATE = "UPDATE talones.logtemp SET instruccion = ?, fecha = ?, hora = ?, oficinadestino = ? WHERE idlog = ? AND cla_talon = ?";

    /**
     * Constructor con inyeccion de dependencia
     * @param persistencia Objeto de persistencia
     * @param server Server default para este objeto
     */
    @Inject
    public LogtempDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds the last statement with its values inlined, or after an edit the short update text.
     * Each data method resets it to an empty string before it runs.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Create
     * @param o Objeto a hacer persistente
     * @return -1 = Fallo, >= 0 = Creado
     */
    @Override
    public long create(Logtemp o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // VALUES has no column list, so values bind by table column order. The first column is
            // left null for idlog, and the five setters below must keep this order.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getInstruccion());
            // Converts java.util.Date to the SQL type through epoch milliseconds. A null field
            // stays null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getOficinadestino());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // If the driver returns no generated key row, the method returns the affected row
            // count instead of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
                key = rs.getLong(1);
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
     * Edit
     * @param obj Objeto con nuevos datos (clave necesita estar llena)
     * @return -1 = Fallo, >=0 = Rows edited
     */
    @Override
    public int edit(Logtemp obj) {
        lastQuery = "";
        // The row is read first for two reasons. A missing key returns -1 without running the
        // UPDATE. The stored values are also needed to build the short log text of the changed
        // fields.
        Logtemp original = find(obj);
        if (original != null) {
            Logtemp o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getInstruccion());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getOficinadestino());
                pp.setLong(i++, o.getIdlog());
                pp.setString(i++, o.getCla_talon());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // After a successful update, lastQuery holds only the changed fields and no longer
                // the full UPDATE.
                if (key >= 0)
                    lastQuery = getShortUpdate(original, o);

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
     * Remove
     * @param o Objeto a eliminar (clave necesita estar llena)
     * @return -1 = Fallo, >=0 = Objetos elminados
     */
    @Override
    public int remove(Logtemp o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdlog());
            pp.setString(i++, o.getCla_talon());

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
     * Find por clave
     * @param o Objeto a buscar (clave necesita estar llena)
     * @return Objeto encontrado
     */
    @Override
    public Logtemp find(Logtemp o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdlog());
            pp.setString(i++, o.getCla_talon());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                // Returns null both when no row matches and on an SQL error, so callers cannot
                // tell the two apart.
                o = getEntityFromRS(rs);
                return o;
            }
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
     * Find por criterio
     * @param cb Criterio a aplicar
     * @param jb JoinBuilder para hacer los join, si no hay join volver un objeto vacio
     * @return Lista de ModelMap
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list, while an SQL or mapping error gives null.
        // Callers must handle both.
        if (jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            /*Si tenemos una criteria y su lista de valores no es null, y tampoco esta vacia*/
            if (cb == null) 
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else //Si es null o esta vacia, entonces la criteria solo tiene el order by y limit
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so they must match the order
                    // of the ? markers in getPreparedCriteria.
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else 
                lastQuery = jb.toString();

            rs = ps.executeQuery();
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) 
                    list.add(mm);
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
     * Find por criterio, sin joins
     * @param cb Criterio a aplicar
     * @return Lista de Logtemp
     */
    @Override
    public List<Logtemp> findBy(CriteriaBuilder cb) {
        // Same three query shapes as the join version, always over the whole row of
        // talones.logtemp.
        lastQuery = "";
        Logtemp o = null;
        List<Logtemp> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            /*Si tenemos una criteria y su lista de valores no es null, y tampoco esta vacia*/
            if (cb == null) 
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else //Si es null o esta vacia, entonces la criteria solo tiene el order by y limit
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            
            /*Y si esta llena, hacemos prepare statement estandar*/
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else 
                lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) 
                    list.add(o);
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
     * FindAll()
     * @return lista con todos los objetos
     */
    @Override
    public List<Logtemp> findAll() {
        // A null criteria selects every row of the table, with no limit.
        return findBy(null);
    }

    /**
     * GetCount
     * Usa la query que se le pase como base y le agrega la criteria si existe
     * @param cb Criteria completo, si esta totalmente lleno
     * @param query Query base del count
     * @return -1 = error, >=0 Cuenta exitosa
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // The query parameter is used as the base text, so the criteria must fit after it. Returns
        // 0 when no row comes back and -1 on error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            /*Si tenemos una criteria y su lista de valores no es null, y tampoco esta vacia*/
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else //Si es null o esta vacia, entonces la criteria solo tiene el order by y limit
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else 
                lastQuery = query;

            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);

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
     * GetCount
     * Usa la QUERY de count por default
     * @param cb Criteria completo, si esta totalmente lleno
     * @return -1 = error, >=0 Cuenta exitosa
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // With a null criteria this counts every row.
        return getCount(cb, GET_COUNT);
    }

    /**
     * GetCount sin criterio
     * @return -1 = Error, >=0 Cuenta exitosa
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtener fecha y hora actual del servidor de base de datos
     * @return Date o null si hubo un error
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Asks the database server for its own clock, not the JVM. lastQuery is not changed
            // here.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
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
     * Transforma el ResultSet en un objeto Logtemp 
     * @param rs Resultset
     * @return Logtemp obtenido, o null si hubo un error
     * @throws SQLException
     */
    @Override
    public Logtemp getEntityFromRS(ResultSet rs) throws SQLException {
        Logtemp o = null;
        // Reads columns by plain name, so this only works on results from queries over
        // talones.logtemp without aliases. Join results go through getMapFromRS.
        if (rs != null) {
            o = new Logtemp();
            o.setIdlog(rs.getLong("idlog"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setInstruccion(rs.getString("instruccion"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setOficinadestino(rs.getString("oficinadestino"));
            return o;
        }
        return null;
    }

    
    /**
     * Transforma el ResultSet en un ModelMap, se usa este mapa para los join, el reconocerá cada uno con su notación de PUNTO tabla.campo
     * y agregará el objeto correspondiente al mapa para su correcto uso 
     * @param rs ResultSet
     * @param index Index de columna, iniciamos de numero 1
     * @param join Iterator de la lista de join's
     * @param actual Join actual
     * @return ModelMap
     * @throws SQLException Excepción de sql
     * @throws InstantiationException Excepción al crear una nueva instancia
     * @throws IllegalAccessException Error de acceso
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Builds one row of a join result by recursion. Each DAO reads its own columns, then
        // passes the same ResultSet and iterator to the DAO of the next Join. The last DAO in the
        // chain creates the empty ModelMap. Each DAO adds its model on the way back, so the map
        // holds one entry per alias. The SQL from JoinBuilder must label every column as
        // alias.column, because reads are by label and not by position.
        ModelMap mc = null;
        Logtemp o = null;

        if (rs != null && join != null) {
            String alias = null;
            
            // The first DAO in the chain gets actual as null and takes its alias from the
            // iterator. Later DAOs get the Join that the previous DAO already consumed, so the
            // iterator is never advanced twice for one table.
            if (actual != null) 
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Logtemp();
            o.setIdlog(rs.getLong(alias + ".idlog"));
            // index is advanced once per column read, six for Logtemp. Starting at 1, the next DAO
            // in the chain receives 7, although the reads above go by label rather than by index.
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setInstruccion(rs.getString(alias + ".instruccion"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setOficinadestino(rs.getString(alias + ".oficinadestino"));
            index++;
            
            if (join.hasNext()) {
                Join j = join.next();

                //La instancia del dao del siguiente join se obtiene desde Guice
                if (j.getDao() == null) 
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
                // The next DAO is obtained from Guice by class, so every DAO class named in a Join
                // must be bound in the injector.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else 
                mc = new ModelMap(new HashMap<String, Object>());
            
            //Agregamos el objeto después del join
            mc.addModel(alias, o);
        }

        return mc;
    }

    //Queries para logs
    /**
     * Genera una cadena short Update segun los campos que hayan sido actualizados
     * @param before Objeto antes del update
     * @param after Objeto después del update
     * @return Query o cadena vacia si no hubo cambios
     * @throws SQLException Excepción SQL
     */
    private String getShortUpdate(Logtemp before, Logtemp after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.logtemp SET ";
        // Only the columns whose values differ end up in the logged UPDATE. Example: if only fecha
        // changed, the text is "UPDATE talones.logtemp SET fecha = ?, ". It then becomes "... SET
        // fecha = ? WHERE idlog = ? AND cla_talon = ?", with the values inlined.
        if (before.getIdlog() != (after.getIdlog())) {
            temp += "idlog = ?, ";
            lista.add(after.getIdlog());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!Objects.equals(before.getInstruccion(), after.getInstruccion())) {
            temp += "instruccion = ?, ";
            lista.add(after.getInstruccion());
        }
        // The two branches together cover every null case. If before is non-null, equals handles
        // an after value that is null or different. If before is null and after is not, the
        // reference check in the else branch catches it. If both are null, nothing is added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!Objects.equals(before.getOficinadestino(), after.getOficinadestino())) {
            temp += "oficinadestino = ?, ";
            lista.add(after.getOficinadestino());
        }

        if (!temp.equals("UPDATE talones.logtemp SET ")) {
            // Drops the trailing ", " left by the last field that was appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idlog = ? AND cla_talon = ?";
            lista.add(after.getIdlog());
            lista.add(after.getCla_talon());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // The empty string means no compared field differs. In that case edit leaves lastQuery
        // empty.
        return "";
    }
}
