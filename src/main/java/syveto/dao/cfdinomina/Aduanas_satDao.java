/*
 * Maps rows of the cfdinomina.aduanas_sat table to Aduanas_sat objects and back using plain JDBC.
 * Each public database method gets its own connection from the injected Persistencia for the
 * configured server, runs one statement, and closes the result set, statement and connection in
 * its finally block. SQL errors are logged together with the last rendered query and turned into
 * -1 or null instead of being thrown. The lastQuery field is state shared by the methods: most of
 * them reset it, then store the SQL with its parameters filled in, and edit replaces it with an
 * UPDATE that lists only the changed columns. The join variant of findBy passes each row to
 * getMapFromRS, which hands the same row to the next join's DAO, obtained from the injector.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Aduanas_sat;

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
import java.util.logging.Level;

public class Aduanas_satDao implements GenericDao<Aduanas_sat> {

    /**
     * Source of connections. Every method asks it for a fresh connection and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to connect on every call. It comes from the injection binding named
     * "Server13".
     */
    protected String server;
    /**
     * Text of the last statement with its values inlined, for logs and getLastQuery. It is an
     * instance field, so it only reflects the most recent call made on this instance.
     */
    protected String lastQuery = "";

    //=== Querys ===\\
    //== SELECTS ==\\
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.aduanas_sat";
    /**
     * Has no WHERE clause, so findBy can append criteria text directly after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.aduanas_sat";
    private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.aduanas_sat WHERE idaduana = ? ";

    //== INSERTS ==\\
    private static final String INSERT = "INSERT INTO cfdinomina.aduanas_sat VALUES (null,?,?,?,?,?,?,?,?,?)";

    //== DELETES ==\\
    private static final String DELETE = "DELETE FROM cfdinomina.aduanas_sat WHERE idaduana = ? ";

    //== UPDATES ==\\
    private static final String UPDATE = "UPDATE cfdinomina.aduanas_sat SET aduana = ?, descripcion = ?, fechaini_vigencia = ?, fechafin_vigencia = ?, version_reg = ?, revision = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idaduana = ?";

    /**
     * Built by Guice, which supplies the Persistencia and the named server string.
     */
    @Inject
    public Aduanas_satDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     *
     * @param o Objeto con información de la entidad,
     * @return Llave primaria generada, -1 error en caso contrario.
     */
    @Override
    public long create(Aduanas_sat o) {

        // Reset first, so a failure before the query is rendered logs an empty string rather than
        // the previous call's SQL.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // RETURN_GENERATED_KEYS is required so that getGeneratedKeys below can return the new
            // id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The index advances once per field, so the order of these calls must match the column
            // order of INSERT.
            int i = 1;
            pp.setString(i++, o.getAduana());
            pp.setString(i++, o.getDescripcion());
	    // java.util.Date values are converted to java.sql.Date through their millisecond value. A
	    // null date is bound as SQL NULL.
	    pp.setDate(i++, o.getFechaini_vigencia()!= null? new Date(o.getFechaini_vigencia().getTime()): null);
	    pp.setDate(i++, o.getFechafin_vigencia()!= null? new Date(o.getFechafin_vigencia().getTime()): null);
            pp.setString(i++, o.getVersion_reg());
            pp.setString(i++, o.getRevision());
            pp.setInt(i++, o.getIdpersonal());
	    pp.setDate(i++, o.getFechamod()!= null? new Date(o.getFechamod().getTime()): null);
	    pp.setTime(i++, o.getHoramod()!= null? new Time(o.getHoramod().getTime()): null);

            // Rendered before execution, so that a failure during executeUpdate logs the full
            // statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Holds the affected-row count until a generated key replaces it. If the insert
            // succeeds and the key is 57, the method returns 57. If the driver returns no key row,
            // it returns the count, which is 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // -1 is the failure value that callers check for. It is never a valid generated key.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     *
     * @param obj Objeto con información de la entidad para ser editado.
     * @return Numero de registros editados, -1 en caso de error
     */
    @Override
    public int edit(Aduanas_sat obj) {
        lastQuery = "";
        // Loads the stored row by id first. find also resets lastQuery. If the row is missing or
        // the lookup fails, original is null and edit returns -1 without running the UPDATE.
        Aduanas_sat original = find(obj);

        if (original != null) {
            Aduanas_sat o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getAduana());
                pp.setString(i++, o.getDescripcion());
                pp.setDate(i++, o.getFechaini_vigencia()!= null? new Date(o.getFechaini_vigencia().getTime()): null);
                pp.setDate(i++, o.getFechafin_vigencia()!= null? new Date(o.getFechafin_vigencia().getTime()): null);
                pp.setString(i++, o.getVersion_reg());
                pp.setString(i++, o.getRevision());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod()!= null? new Date(o.getFechamod().getTime()): null);
                pp.setTime(i++, o.getHoramod()!= null? new Time(o.getHoramod().getTime()): null);

                // The id is bound last, to match the WHERE placeholder that follows the nine SET
                // columns.
                pp.setInt(i++, o.getIdaduana());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative value, so after success lastQuery is
                // always replaced with the diff-only statement. If no field changed, that
                // statement is an empty string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // Can be 0 when the UPDATE matches no row, for example if the row was deleted
                // after find ran.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     *
     * @param o Objeto con información de la entidad para ser eliminado.
     * @return El número de entidades eliminadas, -1 en caso de error.
     */
    @Override
    public int remove(Aduanas_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the passed object is used. Its other fields are ignored.
            pp.setInt(i++, o.getIdaduana());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // The number of rows deleted: 0 when no row has that id.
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
     *
     * @param o Objeto con información de la entidad a encontrar.
     * @return Modelo encontrado, null en caso de error.
     */
    @Override
    public Aduanas_sat find(Aduanas_sat o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only getIdaduana of the argument is used to locate the row.
            pp.setInt(i++, o.getIdaduana());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // A missing row returns null, just as an SQL error does, so callers cannot tell the
            // two apart.
            if (!rs.next()) {
                return null;
            }
            // Reassigns the local parameter to a new object. The caller's object is not filled in.
            o = getEntityFromRS(rs);
            return o;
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
     *
     * @param cb Objeto que representa el criterio(s) charCondition para lista de valores que se
     * desean buscar.
     * @param jb Objeto con información de la entidad(es) a jb.
     * @return Modelo de busqueda, null en caso de error.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
        // Without a JoinBuilder there is nothing to select, so an empty list is returned and no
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
            // There are three statement shapes. With no criteria, the join SELECT runs alone. With
            // criteria but no values, the criteria text is appended as is, so it must carry its
            // own keyword. With values, " WHERE " is inserted before the criteria.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so their order must match the
                    // placeholders produced by getPreparedCriteria.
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
                // Each row gets a new iterator over the joins and a starting index of 1. Passing
                // null as the current join makes getMapFromRS take the first join's alias for this
                // entity.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     *
     * @param cb Objeto que representa el criterio(s) charCondition para lista de valores que se
     * desean buscar.
     * @return Una lista con los objetos que coincidieron con la búsqueda, null en caso de error.
     */
    @Override
    public List<Aduanas_sat> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Aduanas_sat o = null;
        List<Aduanas_sat> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                // A null builder selects every row; findAll relies on this.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                // Builds the same three statement shapes as the join variant, using FIND_BY_BASE
                // as the prefix.
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                // getEntityFromRS reads the current row by its plain column names, so it suits
                // this unaliased SELECT *.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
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
     *
     * @return Una lista con todos los objetos existentes de la entidad de base de datos
     */
    @Override
    public List<Aduanas_sat> findAll() {
        // Delegates with null criteria, which makes findBy run FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }

    /**
     *
     * @param cb Objeto que representa el criterio(s) charCondition para lista de valores que se
     * desean buscar.
     * @param query Consulta para contar.
     * @return Número de objetos de la entidad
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
                // The caller supplies the base query. It must return the count in its first column
                // and must not already contain a WHERE if the criteria carry values.
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            // Reads only the first column of the first row. An empty result gives 0, and an SQL
            // error gives -1.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     *
     * @param cb Objeto que representa el criterio(s) charCondition para lista de valores que se
     * desean buscar.
     * @return Número de objetos de la entidad
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Applies the criteria to the table's COUNT(*) query.
        return getCount(cb, GET_COUNT);
    }

    /**
     *
     * @return Número de objetos de la entidad
     */
    @Override
    public int getCount() {
        // Counts every row, because null criteria leave GET_COUNT without a WHERE clause.
        return getCount(null);
    }

    /**
     *
     * @return Fecha y hora actual del servidor de base de datos, null en caso de error.
     */
    @Override
    public java.util.Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        // The time comes from the database server, not the JVM clock. This method neither resets
        // nor sets lastQuery.
        String querySQL = "SELECT CURRENT_TIMESTAMP";

        try {
            ps = conn.prepareStatement(querySQL);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // A Timestamp is a java.util.Date, so it is returned without conversion.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, querySQL, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     *
     * @param rs Resultset con la posición lista para obtener todos los datos de una sola entidad.
     * @return Objeto de la entidad generado por los datos del resultset
     * @throws SQLException
     */
    @Override
    public Aduanas_sat getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the cursor already points to and never advances it. Per JDBC, getInt gives
        // 0 for SQL NULL, and the date and time getters give null.
        Aduanas_sat o = null;
        if (rs != null) {
            o = new Aduanas_sat();
                 o.setIdaduana(rs.getInt("idaduana"));
                 o.setAduana(rs.getString("aduana"));
                   o.setDescripcion(rs.getString("descripcion"));
             o.setFechaini_vigencia(rs.getDate("fechaini_vigencia"));
             o.setFechafin_vigencia(rs.getDate("fechafin_vigencia"));
                   o.setVersion_reg(rs.getString("version_reg"));
                   o.setRevision(rs.getString("revision"));
                 o.setIdpersonal(rs.getInt("idpersonal"));
             o.setFechamod(rs.getDate("fechamod"));
             o.setHoramod(rs.getTime("horamod"));

            return o;
        } else {
            return null;
        }
    }

    /**
     *
     * @param rs Resultset con la posición lista para obtener todos los datos de una sola entidad.
     * @param index Número con el index de generación de aliases.
     * @param join Iterador con los joins del Builder de consultas
     * @param actual Join de esta entidad, null para tomar el siguiente del iterador.
     * @return map con un alias y un objeto, o un set de aliases y objetos según el nivel de
     * recursividad.
     * @throws SQLException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Aduanas_sat o = null;
        // The alias comes from actual when the calling DAO has already taken this entity's join
        // from the iterator. Otherwise the next join in the iterator supplies it.
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Aduanas_sat();
                 // Each column is looked up by the label "alias.column", so the join SELECT must
                 // expose columns under those qualified names.
                 o.setIdaduana(rs.getInt(alias + "." + "idaduana"));
                 // The index is not used for reading here. It counts the ten columns consumed and
                 // is passed on, so a call starting at 1 hands 11 to the next DAO.
                 index++;
                 o.setAduana(rs.getString(alias + "." + "aduana"));
                 index++;
                   o.setDescripcion(rs.getString(alias + "." + "descripcion"));
                 index++;
                 o.setFechaini_vigencia(rs.getDate(alias + "." + "fechaini_vigencia"));
                 index++;
                 o.setFechafin_vigencia(rs.getDate(alias + "." + "fechafin_vigencia"));
                 index++;
                   o.setVersion_reg(rs.getString(alias + "." + "version_reg"));
                 index++;
                   o.setRevision(rs.getString(alias + "." + "revision"));
                 index++;
                 o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
                 index++;
                 o.setFechamod(rs.getDate(alias + "." + "fechamod"));
                 index++;
                 o.setHoramod(rs.getTime(alias + "." + "horamod"));
                 index++;

            // Recurses down the join chain. With joins A then B, A's DAO reads its columns, takes
            // B, and calls B's DAO with B as actual. B finds the iterator exhausted, creates the
            // map and adds its own model. A then adds its model to that same map.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class stored in the join is instantiated through the Guice injector,
                    // so it must be bound there.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // When called from findBy, this exception is caught there, and the whole query
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The innermost entity creates the shared map that every outer level adds its
                // model to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for the log only, an UPDATE that lists just the columns whose values differ between
     * the stored row and the new object. It is never executed. Primitive fields are compared with
     * !=, and strings with equals called on the before value.
     */
    private String getShortUpdate(Aduanas_sat before, Aduanas_sat after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE cfdinomina.aduanas_sat SET ";

	if (before.getIdaduana() != after.getIdaduana()) {
	    temp += "idaduana = ?, ";
	    lista.add(after.getIdaduana());
	}

	if (!before.getAduana().equals(after.getAduana())) {
	    temp += "aduana = ?, ";
	    lista.add(after.getAduana());
	}

	if (!before.getDescripcion().equals(after.getDescripcion())) {
	    temp += "descripcion = ?, ";
	    lista.add(after.getDescripcion());
	}

        // The first branch handles a non-null before value that differs, including when after is
        // null. The second branch handles before null with after non-null. When both are null,
        // neither branch adds the column.
        if (before.getFechaini_vigencia() != null && !before.getFechaini_vigencia().equals(after.getFechaini_vigencia())) {
        	temp += "fechaini_vigencia = ?, ";
        	lista.add(after.getFechaini_vigencia());
	    } else if (before.getFechaini_vigencia() != after.getFechaini_vigencia()
                    && (before.getFechaini_vigencia() == null || after.getFechaini_vigencia() == null)) {
        	temp += "fechaini_vigencia = ?, ";
        	lista.add(after.getFechaini_vigencia());
	    }

        if (before.getFechafin_vigencia() != null && !before.getFechafin_vigencia().equals(after.getFechafin_vigencia())) {
        	temp += "fechafin_vigencia = ?, ";
        	lista.add(after.getFechafin_vigencia());
	    } else if (before.getFechafin_vigencia() != after.getFechafin_vigencia()
                    && (before.getFechafin_vigencia() == null || after.getFechafin_vigencia() == null)) {
        	temp += "fechafin_vigencia = ?, ";
        	lista.add(after.getFechafin_vigencia());
	    }

	if (!before.getVersion_reg().equals(after.getVersion_reg())) {
	    temp += "version_reg = ?, ";
	    lista.add(after.getVersion_reg());
	}

	if (!before.getRevision().equals(after.getRevision())) {
	    temp += "revision = ?, ";
	    lista.add(after.getRevision());
	}

	if (before.getIdpersonal() != after.getIdpersonal()) {
	    temp += "idpersonal = ?, ";
	    lista.add(after.getIdpersonal());
	}

        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
        	temp += "fechamod = ?, ";
        	lista.add(after.getFechamod());
	    } else if (before.getFechamod() != after.getFechamod()
                    && (before.getFechamod() == null || after.getFechamod() == null)) {
        	temp += "fechamod = ?, ";
        	lista.add(after.getFechamod());
	    }

        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
        	temp += "horamod = ?, ";
        	lista.add(after.getHoramod());
	    } else if (before.getHoramod() != after.getHoramod()
                    && (before.getHoramod() == null || after.getHoramod() == null)) {
        	temp += "horamod = ?, ";
        	lista.add(after.getHoramod());
	    }

        // If no column was added, the prefix is unchanged and an empty string is returned.
        // Otherwise the trailing ", " is cut and the id is appended. For example, if only
        // descripcion changed, the result is "UPDATE cfdinomina.aduanas_sat SET descripcion = ?
        // WHERE idaduana = ?" rendered with two values.
        if (!temp.equals("UPDATE cfdinomina.aduanas_sat SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idaduana = ?";
            lista.add(after.getIdaduana());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }
}
