/*
 * Reads and writes rows of an archivosapoyo table whose physical name ends in a per-instance
 * suffix, set once through setTabla and spliced into each SQL constant in place of the "#&tabla&#"
 * placeholder. Each operation opens its own connection from Persistencia for the injected server,
 * binds values in column order, and records the rendered SQL in lastQuery for logging.
 * SQLExceptions are logged and turned into -1 or null. Every method except findBy with a
 * JoinBuilder and getCurrentDate needs setTabla first. edit runs find before updating, and join
 * queries pass a shared Join iterator down through other DAOs' getMapFromRS.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.ArchivosapoyoMA;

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
 * Each instance carries mutable state in tabla and lastQuery, so the suffix must be set on the
 * same instance that later runs the queries.
 */
public class ArchivosapoyoMADao implements GenericDao<ArchivosapoyoMA> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of each operation and filled before execution, so a failure log
     * shows the statement that was attempted; after edit it holds the changed-fields-only update
     * instead.
     */
    protected String lastQuery = "";
    /**
     * Stays null until setTabla runs, which is what the guard at the top of each table-bound
     * method checks.
     */
    protected String tabla;
    /**
     * Every statement keeps the placeholder so the suffix can be inserted at call time; for suffix
     * abc12 this becomes SELECT COUNT(*) FROM seguromercancias.archivosapoyoabc12.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.archivosapoyo#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.archivosapoyo#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.archivosapoyo#&tabla&# WHERE idarchivoapoyo = ? AND folio = ? ";
    /**
     * The leading null fills the first column, and the six markers take folio, archivo, fecha,
     * hora, tipoarchivo and estatus in the order create binds them; the key the database generates
     * is read back afterwards.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.archivosapoyo#&tabla&# VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.archivosapoyo#&tabla&# WHERE idarchivoapoyo = ? AND folio = ? ";
    /**
     * The key columns are not in the SET list; they are bound last, in the WHERE clause.
     */
    private static final String UPDATE = "UPDATE seguromercancias.archivosapoyo#&tabla&# SET archivo = ?, fecha = ?, hora = ?, tipoarchivo = ?, estatus = ? WHERE idarchivoapoyo = ? AND folio = ?";
    /*
     * Constructor que recibe una instancia de Persistencia y un String con la
     * ubicacion del server
     */

    @Inject
    public ArchivosapoyoMADao(Persistencia persistencia, @Named("Server13") String server) {

        this.persistencia = persistencia;

        // Every operation passes this value to persistencia.connect, so all of this DAO's
        // statements go to the same server.
        this.server = server;
    }

    /**
     * After edit this is the short update from getShortUpdate, which is empty when no field
     * changed.
     */
    public String getLastQuery() {

        return lastQuery;
    }

    /**
     * The suffix is concatenated into SQL text rather than bound as a parameter, so only letters,
     * digits and underscore are accepted; "abc12" is stored as given, while "x-1" throws
     * IllegalArgumentException.
     */
    public void setTabla (String tabla){
        
        //Si el parametro no es null y tiene algun caracter se ejecuta el IF que da el valor a la variable
        //de tabla de forma correcta
        if (tabla != null && !tabla.equals("")) {
            //El sufijo forma parte del nombre de la tabla, solo admite caracteres de identificador
            if (!tabla.matches("[A-Za-z0-9_]+"))
                throw new IllegalArgumentException("El sufijo de la tabla solo puede contener letras, digitos y guion bajo");
            this.tabla = tabla;
        } else{
            // A null or empty argument stores the literal text NULL, so the later null guards pass
            // and queries use the table archivosapoyoNULL.
            this.tabla = "NULL";
        }
    }

    /*
     * Metodo que inserta un registro nuevo en la base de datos
     */

    @Override
    public long create(ArchivosapoyoMA o) {

        // Guards against running before setTabla; without it replaceFirst would receive a null
        // replacement.
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");

        lastQuery = "";

        PreparedStatement ps = null;

        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            // replaceFirst treats the suffix as a regex replacement, so the character check in
            // setTabla also ensures no $ or backslash can alter the substitution.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            // The counter i must advance in the same order as the markers in INSERT; reordering
            // these calls shifts every value into the wrong column.
            pp.setString(i++, o.getFolio());
            pp.setString(i++, o.getArchivo());
            // java.util.Date values are converted to java.sql.Date and Time, and a null field is
            // bound as null.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getTipoarchivo());
            pp.setInt(i++, o.getEstatus());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla),
                    pp.getParamLIst());

            // key starts as the update count and is replaced by the generated key when the driver
            // returns one; for example, a successful insert with generated id 57 returns 57, and
            // with no key returned it returns 1.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();

            if (rs.next())
                key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            // After logging, control passes through finally and reaches the -1 return.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // -1 is the failure value for create; it is reached only after an SQLException.
        return -1;
    }

    /*
     * Metodo que edita un registro de la base de datos
     *
     */
    @Override
    public int edit(ArchivosapoyoMA obj) {

        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");

        lastQuery = "";

        // find opens its own connection and overwrites lastQuery; if no row matches the key, or
        // find fails, no update is run and -1 is returned.
        ArchivosapoyoMA original = find(obj);

        //Si existe el objeto a editar, se ejecuta la consulta
        if (original != null) {
            ArchivosapoyoMA o = obj;

            PreparedStatement ps = null;

            ResultSet rs = null;

            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));

                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                pp.setString(i++, o.getArchivo());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getTipoarchivo());
                pp.setInt(i++, o.getEstatus());
                //Por ser un update, el PK se agrega al final
                pp.setInt(i++, o.getIdarchivoapoyo());
                // folio is the second part of the composite key, matching the WHERE order of
                // UPDATE.
                pp.setString(i++, o.getFolio());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla),
                        pp.getParamLIst());

                int key = ps.executeUpdate();
                // With a non-negative update count, the full statement in lastQuery is replaced by
                // the diff-based text built from the row read before the update.
                if (key >= 0)
                    lastQuery = getShortUpdate(original, o);
                // Returns the number of rows changed, which can be 0 if the row disappears between
                // find and this update.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(ArchivosapoyoMA o) {

        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");

        lastQuery = "";

        PreparedStatement ps = null;

        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            // Binds the composite key in the order idarchivoapoyo, folio; the result is the number
            // of rows deleted, 0 when nothing matched.
            pp.setInt(i++, o.getIdarchivoapoyo());
            pp.setString(i++, o.getFolio());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla),
                    pp.getParamLIst());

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

    /*
     * Metodo que busca un registro por el PK
     *
     */
    @Override
    public ArchivosapoyoMA find(ArchivosapoyoMA o) {

        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");

        lastQuery = "";

        PreparedStatement ps = null;

        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            // Looks up one row by the composite key of the argument; only idarchivoapoyo and folio
            // of the argument are read.
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdarchivoapoyo());
            pp.setString(i++, o.getFolio());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla),
                    pp.getParamLIst());

            rs = ps.executeQuery();
            // A missing row gives null, and only the first matching row is mapped.
            if (!rs.next())
                return null;

            // The parameter is reassigned to a new object, so the caller's instance is left
            // unchanged.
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

    /*
     * Metodo que busca todos los registros encontrados hasta llegar al limite
     * de nivel de busqueda o se especifique una matriz con los join, con base a
     * los CriteriaBuilder.
     * 
     * @param cb objeto CriteriaBuilder para armar la sentencia WHERE,
     * HAVING,ORDER BY, LIMIT, etc;
     * 
     * @param jb objeto JoinBuilder para armar el query de busca con los join
     * necesarios a incluir.
     * 
     * @return List<ModelMap> lista de ModelMap con el alias como key y
     * por cada row se regresa el objeto principal AND los objetos que se
     * encontraron en los JOIN.
     */

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // The table suffix is not used here; the SQL comes entirely from the JoinBuilder text, and
        // a missing builder gives an empty list instead of a query.
        if (jb == null)
            return new ArrayList();
        lastQuery = "";

        ModelMap mm = null;

        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;

        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join text alone; criteria without values are
            // appended raw, for example an ORDER BY or LIMIT clause; criteria with values get "
            // WHERE " in front, giving e.g. join text + " WHERE x.folio = ?".
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(String.valueOf(jb.toString()) + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(String.valueOf(jb.toString()) + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null)
                if (cb.getValuesList() != null) {
                    // Values are bound positionally, so their order must match the markers in
                    // getPreparedCriteria.
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            String.valueOf(jb.toString()) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = String.valueOf(jb.toString()) + cb.getPreparedCriteria();
                }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a new iterator over the joins, with column index 1 and no
                // current join, so the first join supplies this DAO's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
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

    /*
     * Metodo que busca los registros de la tabla con base al CriteriaBuilder
     *
     */

    @Override
    public List<ArchivosapoyoMA> findBy(CriteriaBuilder cb) {

        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTabla()");

        lastQuery = "";

        ArchivosapoyoMA o = null;

        List<ArchivosapoyoMA> list = new ArrayList<>();

        PreparedStatement ps = null;

        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            // Same three query shapes as the join variant, built on the suffixed SELECT * instead
            // of the join text.
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));

            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(
                        FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());

            else
                ps = conn.prepareStatement(
                        FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());

            int i = 1;

            if (cb != null)

                if (cb.getValuesList() != null) {

                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else
                    lastQuery = String.valueOf(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla))
                            + cb.getPreparedCriteria();
            else
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);

            rs = ps.executeQuery();

            while (rs.next()) {

                // Each row is mapped by unqualified column name through getEntityFromRS.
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

        // null means the query failed; an empty list means it ran and matched nothing.
        return null;
    }

    @Override
    public List<ArchivosapoyoMA> findAll() {
        // A null CriteriaBuilder selects every row of the suffixed table with no filter or
        // ordering.
        return findBy(null);
    }

    /*
     * Metodo que ejecuta un query y cuenta los renglones que retorna la
     * consulta con al filtro
     *
     */

    @Override
    public int getCount(CriteriaBuilder cb, String query) {

        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");

        lastQuery = "";

        PreparedStatement ps = null;

        ResultSet rs = null;

        int rows = 0;

        Connection conn = persistencia.connect(server);

        try {
            // query must contain the placeholder for the suffix to be applied; replaceFirst leaves
            // a query without it unchanged.
            if (cb == null)
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(
                        query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(
                        query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());

            int i = 1;
            if (cb != null)
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            else
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            rs = ps.executeQuery();
            // The count is the first column of the first row, and stays 0 if the query returns no
            // row.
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
        // -1 signals a failed query, distinct from a count of 0.
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the default COUNT(*) statement and the given criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row of the suffixed table.
        return getCount(null);
    }

    /*
     * Metodo que retorna la fecha y hora actuales del servidor
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Does not touch the table, so it works before setTabla is called; the time comes from
            // the database server, not the JVM.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            // Timestamp extends java.util.Date, so it is returned without conversion.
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

    /*
     * Metodo que toma el resultSet para asignarlo al objeto
     *
     */
    @Override
    public ArchivosapoyoMA getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the cursor is already on and never advances it, so the caller must have
        // called next; by JDBC rules a SQL NULL in an int column becomes 0.
        ArchivosapoyoMA o = null;
        if (rs != null) {
            o = new ArchivosapoyoMA();

            o.setIdarchivoapoyo(rs.getInt("idarchivoapoyo"));
            o.setFolio(rs.getString("folio"));
            o.setArchivo(rs.getString("archivo"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setTipoarchivo(rs.getString("tipoarchivo"));
            o.setEstatus(rs.getInt("estatus"));

            return o;
        }
        return null;
    }

    /*
     * Metod que toma el resultSet para asignarlo al objeto y regresa el nivel
     * de los join que se especifica.
     * 
     *
     */

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        // Builds a ModelMap for one row by recursion: this level consumes one Join for its own
        // alias, reads its seven columns, then hands the same iterator to the DAO of the next
        // Join. The deepest level creates the map, and each level adds its model on the way back.
        // With joins [a, b], this reads a.*, calls b's DAO with index 8, then adds key a.
        ModelMap mc = null;
        ArchivosapoyoMA o = null;
        // With no ResultSet or iterator the result is null, which findBy skips.
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, actual is the Join that caller already took from the
            // iterator, so it is not consumed twice.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new ArchivosapoyoMA();
            // Columns are read by alias-qualified label, so index only counts columns for the next
            // DAO and is not used to read them here.
            o.setIdarchivoapoyo(rs.getInt(alias + ".idarchivoapoyo"));
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setArchivo(rs.getString(alias + ".archivo"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setTipoarchivo(rs.getString(alias + ".tipoarchivo"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO class comes from the Join and is instantiated through the injector,
                // so it must be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /*
     * Metodo que toma comprueba que datos se cambiaron y construye un query con
     * solo esos campos a modificar
     *
     */
    private String getShortUpdate(ArchivosapoyoMA before, ArchivosapoyoMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();

        // The suffix is appended directly because this text has no placeholder.
        String temp = "UPDATE seguromercancias.archivosapoyo" + tabla + " SET ";
        if (before.getIdarchivoapoyo() != after.getIdarchivoapoyo()) {
            temp = String.valueOf(temp) + "idarchivoapoyo = ?, ";
            lista.add(Integer.valueOf(after.getIdarchivoapoyo()));
        }
        if (!before.getFolio().equals(after.getFolio())) {
            temp = String.valueOf(temp) + "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (!Objects.equals(before.getArchivo(), after.getArchivo())) {
            temp = String.valueOf(temp) + "archivo = ?, ";
            lista.add(after.getArchivo());
        }
        // The first branch covers a non-null old date that differs, including a new null; the
        // second covers an old null against a new value. Two nulls count as unchanged.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp = String.valueOf(temp) + "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp = String.valueOf(temp) + "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same two-branch null handling as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp = String.valueOf(temp) + "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp = String.valueOf(temp) + "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!Objects.equals(before.getTipoarchivo(), after.getTipoarchivo())) {
            temp = String.valueOf(temp) + "tipoarchivo = ?, ";
            lista.add(after.getTipoarchivo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = String.valueOf(temp) + "estatus = ?, ";
            lista.add(Integer.valueOf(after.getEstatus()));
        }

        // The text differs from the bare prefix only if some column was added; the last two
        // characters removed are the trailing comma and space.
        if (!temp.equals("UPDATE seguromercancias.archivosapoyo" + tabla + " SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = String.valueOf(temp) + " WHERE idarchivoapoyo = ? AND folio = ?";
            lista.add(Integer.valueOf(after.getIdarchivoapoyo()));
            lista.add(after.getFolio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column changed, and edit stores it in lastQuery.
        return "";
    }
}
