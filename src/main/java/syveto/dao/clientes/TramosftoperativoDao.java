package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Tramosftoperativo;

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
 * Implementacion de a interface de acceso a datos de Tramosftoperativo.
 * <p>
 * Clase disenada para obtener todas las operaciones y metodos necesarios para
 * la persistencia.</p>
 */

public class TramosftoperativoDao implements GenericDao<Tramosftoperativo> {

    /**
     * Objeto de clase Persistencia.
     */
    protected Persistencia persistencia;
    /**
     * Nombre del servidor.
     */
    protected String server;
    /**
     * String que refleja la ultima query ejecutada en base de datos.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.tramosftoperativo";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.tramosftoperativo";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.tramosftoperativo WHERE idfichatecnica = ? AND idtramo = ? ";
    /**
     * The values are positional, so the table's column order must be idfichatecnica, idtramo,
     * fechamod, horamod, idpersonal, matching the five set calls in create.
     */
    private static final String INSERT = "INSERT INTO clientes.tramosftoperativo VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.tramosftoperativo WHERE idfichatecnica = ? AND idtramo = ? ";
    /**
     * Placeholder order is the three SET columns first and then the two key columns; the set calls
     * in edit follow this order.
     */
    private static final String UPDATE = "UPDATE clientes.tramosftoperativo SET fechamod = ?, horamod = ?, idpersonal = ? WHERE idfichatecnica = ? AND idtramo = ?";

    /**
     * Constructor.
     *
     * @param persistencia inyeccion de objeto persistencia.
     * @param server inyeccion de nombre de base de datos.
     */
    @Inject
    public TramosftoperativoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Metodo para obtener la ultima query ejecutada en base de datos.
     *
     * @return ultima query ejecutada.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * {@inheritDoc}
    *
     */
    @Override
    public long create(Tramosftoperativo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Despite its name, key receives the affected-row count from executeUpdate, not a
        // generated key: 1 for one inserted row, or -1 if the insert throws.
        long key = -1;
        Connection conn = persistencia.connect(server);
        try {
            //Se crea el PreparedStatement.
            ps = conn.prepareStatement(INSERT);
            //Creacion del objeto PreparedParams para el llenado de datos en el sentence.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //Seteo de cada campo mandado a traer.
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getIdtramo());
            // The date and time are rebuilt from getTime milliseconds as java.sql types; a null
            // field is bound as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            //Se muestra el sentence en formato visible a ejecutar.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            //Se recupera informacion de la ejecucion.
            key = ps.executeUpdate();

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public int edit(Tramosftoperativo obj) {
        lastQuery = "";
        // The current row is read first so the logged statement can list only changed columns. If
        // no row matches the keys, or the lookup fails, edit returns -1 without running the
        // UPDATE.
        Tramosftoperativo original = find(obj);
        if (original != null) {
            Tramosftoperativo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            Connection conn = persistencia.connect(server);
            try {
                //Se crea el PreparedStatement.
                ps = conn.prepareStatement(UPDATE);
                //Creacion del objeto PreparedParams para el llenado de datos en el sentence.
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                //Seteo de cada campo mandado a traer.
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                //Se agregan los primary key al where.
                pp.setInt(i++, o.getIdfichatecnica());
                pp.setInt(i++, o.getIdtramo());
                //Se muestra el sentence en formato visible a ejecutar.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                //Se recupera informacion de la ejecucion.
                key = ps.executeUpdate();
                // On success lastQuery is replaced by the shortened statement. If no column
                // changed, getShortUpdate gives "", so lastQuery ends up empty even though the
                // UPDATE ran.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public int remove(Tramosftoperativo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {
            //Se crea el PreparedStatement.
            ps = conn.prepareStatement(DELETE);
            //Creacion del objeto PreparedParams para el llenado de datos en el sentence.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //Seteo de cada campo mandado a traer.
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getIdtramo());
            //Se muestra el sentence en formato visible a ejecutar.
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            //Se recupera informacion de la ejecucion.
            key = ps.executeUpdate();

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public Tramosftoperativo find(Tramosftoperativo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            //Se crea el PreparedStatement.
            ps = conn.prepareStatement(FIND_BY_ID);
            //Creacion del objeto PreparedParams para el llenado de datos en el sentence.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //Seteo de Primary Key de la tabla.
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getIdtramo());
            //Se muestra el sentence en formato visible a ejecutar.
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            //Se recupera informacion de la ejecucion.
            rs = ps.executeQuery();

            // The keys form the WHERE clause, so at most the first row is read. Null here means
            // either "not found" or "query failed".
            if (rs.next()) {
                return o = getEntityFromRS(rs);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no base query to run, so an empty list is returned and no
        // connection is opened.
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
            // WHERE is inserted only when the criteria carry bound values. With no values, the
            // criteria text is appended as is and must supply its own leading keyword or spacing.
            if (cb == null) {
                //Se crea el PreparedStatement.
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                //Se crea el PreparedStatement.
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                //Se crea el PreparedStatement.
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        //Seteo de los criterios de busqueda del criteriaBuilder (SQLInjection).
                        ps.setObject(i++, value);
                    }
                    //Se muestra el sentence en formato visible a ejecutar.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    //Se muestra el sentence en formato visible a ejecutar.
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                //Se muestra el sentence en formato visible a ejecutar.
                lastQuery = jb.toString();
            }
            //Se recupera informacion de la ejecucion.
            rs = ps.executeQuery();
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public List<Tramosftoperativo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tramosftoperativo o = null;
        List<Tramosftoperativo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                //Se crea el PreparedStatement.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                //Se crea el PreparedStatement.
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                //Se crea el PreparedStatement.
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        //Seteo de los criterios de busqueda del criteriaBuilder (SQLInjection).
                        ps.setObject(i++, value);
                    }
                    //Se muestra el sentence en formato visible a ejecutar.
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    //Se muestra el sentence en formato visible a ejecutar.
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                //Se muestra el sentence en formato visible a ejecutar.
                lastQuery = FIND_BY_BASE;
            }
            //Se recupera informacion de la ejecucion.
            rs = ps.executeQuery();
            // Rows are mapped by plain column name, so FIND_BY_BASE must not be replaced by a
            // query whose column labels differ.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public List<Tramosftoperativo> findAll() {
        return findBy(null);
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the count query returns no row; -1 is returned only when the query throws.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                //Se crea el PreparedStatement.
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                //Se crea el PreparedStatement.
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                //Se crea el PreparedStatement.
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        //Seteo de los criterios de busqueda del criteriaBuilder (SQLInjection).
                        ps.setObject(i++, value);
                    }
                    //Se muestra el sentence en formato visible a ejecutar.
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    //Se muestra el sentence en formato visible a ejecutar.
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                //Se muestra el sentence en formato visible a ejecutar.
                lastQuery = query;
            }
            //Se recupera informacion de la ejecucion.
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first column of the first row is read, so any query passed in must put
                // the count there.
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next()) {
                return rs.getTimestamp(1);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public Tramosftoperativo getEntityFromRS(ResultSet rs) throws SQLException {
        Tramosftoperativo o = null;
        if (rs != null) {
            o = new Tramosftoperativo();

            // JDBC getInt returns 0 for SQL NULL, so a null integer column comes back as 0. Null
            // dates and times stay null.
            o.setIdfichatecnica(rs.getInt("idfichatecnica"));
            o.setIdtramo(rs.getInt("idtramo"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));

        } else {
            return null;
        }
        return o;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws
            SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        //* Si son necesarios mas atributos se han de concatenar al
//           query principal
        Tramosftoperativo o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first call receives actual as null and takes its alias from the first join in
            // the iterator. Nested calls receive their Join already taken from the iterator. If
            // both are unavailable, alias stays null.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Tramosftoperativo();

            o.setIdfichatecnica(rs.getInt(alias + ".idfichatecnica"));
            // index advances by five, one for each column of this entity, and is handed on to the
            // next DAO. This method itself reads by label, not by index.
            index++;
            o.setIdtramo(rs.getInt(alias + ".idtramo"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so the whole findBy fails and
                // returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // The entity is keyed by its alias, so two joins with the same alias overwrite each
            // other in the map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Metodo para obtener la logica del SQL para los updates simplificados
     * (solo toma encuenta los atributos que fueron modificados).
     *
     * @param before entidad original antes de las modificaciones.
     * @param after entidad posterior a las modificaciones.
     * @return SQL para el update simplificado.
     * @throws SQLException
     */
    private String getShortUpdate(Tramosftoperativo before, Tramosftoperativo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.tramosftoperativo SET ";
        //Se anaden campos que si fueron modificados.
        if (before.getIdfichatecnica() != after.getIdfichatecnica()) {
            temp += "idfichatecnica = ?, ";
            lista.add(after.getIdfichatecnica());
        }
        if (before.getIdtramo() != after.getIdtramo()) {
            temp += "idtramo = ?, ";
            lista.add(after.getIdtramo());
        }
        // This branch covers a non-null "before" that differs from "after", including when "after"
        // is null. The else-if covers only a null "before" with a non-null "after". Two nulls add
        // nothing.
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
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        //Se agregan las PrimaryKey al where.
        if (!temp.equals("UPDATE clientes.tramosftoperativo SET ")) {
            // Removes the trailing ", " left by the last added column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfichatecnica = ? AND idtramo = ?";
            // The WHERE clause uses the "after" keys. In edit these equal the keys of the row just
            // read.
            lista.add(after.getIdfichatecnica());
            lista.add(after.getIdtramo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
