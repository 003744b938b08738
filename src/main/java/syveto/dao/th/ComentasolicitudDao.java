package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Comentasolicitud;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class ComentasolicitudDao implements GenericDao<Comentasolicitud> {
    
    /**
     * Objecto que se usa para hacer la conexión con la base de datos
     */
    protected Persistencia persistencia;
    
    /**
     * Parámetro que se usa para obtener la información del servidor en el
     * que se encuentra la base de datos
     */
    protected String server;
    
    /**
     * Permite obtener la última consulta hecha a la base de datos del objeto
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.comentasolicitud";
    private static final String FIND_BY_BASE = "SELECT * FROM th.comentasolicitud";
    
    
    private static final String FIND_BY_ID = FIND_BY_BASE
                                    + " WHERE idcomentasolicitud = ? ";
    
    /**
     * Having no column list ties the five placeholders to the table's column order. The first
     * column gets null so its value is left to the database.
     */
    private static final String INSERT = "INSERT INTO th.comentasolicitud"
                                + " VALUES (null,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM th.comentasolicitud"
                                + " WHERE idcomentasolicitud = ? ";
    
    private static final String UPDATE = "UPDATE th.comentasolicitud SET"
                                + " idsolicitud = ?, comentario = ?, comentadopor = ?,"
                                + " fechamod = ?, horamod = ?"
                                + " WHERE idcomentasolicitud = ?";
    
    /**
     * Constructor que recibe la instancia del objeto que se usará para la
     * conexión con la base de datos
     * @param persistencia La instancia del objeto de persistencia que se desea asignar
     * @param server El parámetro del servidor al que se desea conectar la
     * instancia de conexión
     */
    @Inject
    public ComentasolicitudDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Permite obtener la última consulta hecha a la base de datos del objeto
     * con el propósito de depurar las consultas hechas por este objeto
     * @return Los parámetros de la consulta concatenados en un <i>query</i>
     * con el objetivo de replicar la consulta dentro del manejador
     * de la base de datos
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Permite crear en base de datos una nueva entidad Comentasolicitud
     * @param o Entidad Comentasolicitud con los datos que se desean ingresar a la base de datos
     * @return <ul><li>-1: Hubó un error en la ejecución</li>
     * <li>En otro caso: La llave generada o, si no hay, las filas insertadas</li></ul>
     */
    @Override
    public long create(Comentasolicitud o) {
        // lastQuery is reset on every call and filled before execution, so the logged text on
        // failure is the statement that was attempted. The field is shared by all calls on this
        // instance.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys to return the id assigned by
            // the database.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdsolicitud());
            pp.setString(i++, o.getComentario());
            pp.setInt(i++, o.getComentadopor());
            // A null date or time is passed through as SQL NULL. Otherwise the value is converted
            // to the JDBC type from its millisecond value.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Starts as the row count and is replaced by the generated id when the driver returns
            // one. That is why the result is either an id or a count.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // Errors are logged and turned into -1 instead of being thrown, so callers must check
            // the return value.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,  ex, lastQuery,  Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Resources are closed in every outcome, including failure. Each call opens its own
            // connection and closes it here.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Permite editas una entidad Comentasolicitud dentro de la base de datos
     * @param obj Es un objeto modelo con las características a modificar
     * @return <ul><li>0: No se actualizaron registros</li>
     * <li>-1: Hubó un error en la ejecución o no se encontró la entidad</li>
     * <li>1 o más: Entidades actualizadas</li></ul>
     */
    @Override
    public int edit(Comentasolicitud obj) {
        lastQuery = "";
        // Reads the current row first, both to confirm it exists and to diff it later for the log.
        // A missing row and a failed read both return null, so both lead to -1 without running the
        // UPDATE.
        Comentasolicitud original = find(obj);
        if (original != null) {
            Comentasolicitud o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdsolicitud());
                pp.setString(i++, o.getComentario());
                pp.setInt(i++, o.getComentadopor());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The id is bound last because it fills the placeholder in the WHERE clause, after
                // the five SET columns.
                pp.setInt(i++, o.getIdcomentasolicitud());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // On success the full statement in lastQuery is replaced by the diff of changed
                // columns, which is "" if the row already held these values.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE,  ex, lastQuery,  Thread.currentThread().getStackTrace());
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
     * Permite eliminar una entidad Comentasolicitud dentro de la base de datos
     * @param o Entidad Comentasolicitud con las características a eliminar de la base de datos
     * @return <ul><li>-1: Hubó un error en la ejecución</li>
     * <li>0 o más: Filas eliminadas</li></ul>
     */
    @Override
    public int remove(Comentasolicitud o) {
        // Only the id of the passed entity is used. The other fields do not affect which row is
        // deleted.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcomentasolicitud());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Returns 0 when no row has that id.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,  ex, lastQuery,  Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Permite realizar una búsqueda con base a un objeto de uan entidad
     * Comentasolicitud dentro de una base de datos
     * @param o Entidad Comentasolicitud con la llave primaria a buscar
     * @return La entidad Comentasolicitud encontrada en la base de datos
     */
    @Override
    public Comentasolicitud find(Comentasolicitud o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcomentasolicitud());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                // Returns a new entity built from the row. The object passed in is only used for
                // its id.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,  ex, lastQuery,  Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Permite obtener una lista de entidades Comentasolicitud de una base de datos
     * @param cb Clase para el manejo de los criterios para realizar consultas
     * dentro de la base de datos
     * @param jb Objeto con todos los inner join a realizar con la lista de
     * los DAOs respectivos de las tablas que tiene llaves foráneas
     * @return Una lista de entidades Comentasolicitud que están almacenadas dentro de la base de datos
     * @see JoinBuilder
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without opening a connection. A failure during
        // the query yields null, so callers must tell the two apart.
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
                    // Values are bound in list order, so they must follow the order of the "?"
                    // marks in the prepared criteria.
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
                // A fresh iterator per row restarts the join chain at the first alias for every
                // row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,  ex, lastQuery,  Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Permite obtener una lista de entidades Comentasolicitud de una base de datos
     * @param cb Clase para el manejo de los criterios para realizar consultas
     * dentro de la base de datos
     * @return Una lista de entidades Comentasolicitud que están almacenadas dentro de la base de datos
     */
    @Override
    public List<Comentasolicitud> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Comentasolicitud o = null;
        List<Comentasolicitud> list = new ArrayList<>();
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
            // No matching rows give an empty list. A database error gives null.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,  ex, lastQuery,  Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Permite obtener una lista de entidades Comentasolicitud de una base de datos
     * @return Una lista de entidades Comentasolicitud que están almacenadas dentro de la base de datos
     */
    @Override
    public List<Comentasolicitud> findAll() {
        // A null criteria selects every row of the table with no filter.
        return findBy(null);
    }
    
    /**
     * Permite obtener el número de rows que se tienen dentro de la base de datos
     * @param cb Clase para el manejo de los criterios para realizar consultas
     * dentro de la base de datos
     * @param query Query a realizar dentro de la base de datos
     * @return El número de rows que existen en la base de datos
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // With a null criteria the query runs exactly as passed in.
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
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,  ex, lastQuery,  Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Permite obtener el número del registros que se tienen dentro de la base de datos
     * con las especificaciones de consulta solicitadas
     * @param cb Clase para el manejo de los criterios para realizar consultas
     * dentro de la base de datos
     * @return El número de rows que existen en la base de datos
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Permite obtener el número del registros que se tienen dentro de la base de datos
     * @return El número de rows que existen en la base de datos
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Permite obtener la fecha actual desde la base de datos
     * @return La fecha actual del sistema en el que está levantado la base de datos
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Uses the database server's clock, so stored dates and times agree with the database
        // rather than with the machine running this code.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,  ex, "SELECT CURRENT_TIMESTAMP",  Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Permite obtener la entidad del ResultSet desde el resultado de una
     * consulta a un objeto de tipo Comentasolicitud
     * @param rs Resultado del set de datos obtenidos desde una consulta simple
     * @return La entidad obtenida del resulset de la consulta realizada
     * @throws SQLException Genérico cuendo falla una consulta dentro de la base de datos
     */
    @Override
    public Comentasolicitud getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads unqualified column names, so it only fits results shaped like SELECT * on this
        // table. Null numeric columns come back as 0, following JDBC getInt and getLong.
        Comentasolicitud o;
        if (rs != null) {
            o = new Comentasolicitud();
            o.setIdcomentasolicitud(rs.getInt("idcomentasolicitud"));
            o.setIdsolicitud(rs.getLong("idsolicitud"));
            o.setComentario(rs.getString("comentario"));
            o.setComentadopor(rs.getInt("comentadopor"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }
        return o;
    }
    
    /**
     * Permite obtener el mapa de la entidad desde el ResultSet que tiene las
     * clases de tipo {@link Join} para obtener todos los registros de la
     * base de datos con lllaves foráneas
     * @param rs Resultado del set de datos obtenidos desde una consulta con links
     * @param index Índice de la columna inicial, la regla básica es 1
     * @param join Iterador de los objetos que contiene todos los Joins realizados en la consulta
     * @param actual El objeto Join actual, o null para tomar el siguiente del iterador
     * @return El mapa con todas las entidades obtenidas desde el resultado de la consulta
     * @throws SQLException Genérico cuendo falla una consulta dentro de la base de datos
     * @throws InstantiationException Error por no utilizar el constructor vacío de las clases
     * @throws IllegalAccessException Error por tener un constructor no público en las clases
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Builds one row of a joined query by recursing through the DAOs of the joins. Each DAO
        // reads its own columns by alias, hands the rest of the iterator to the next DAO, and adds
        // its model under its alias on the way back. Only the last DAO in the chain creates the
        // ModelMap, so every alias ends up in a single map.
        ModelMap mc = null;
        Comentasolicitud o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller that already took this Join from the iterator passes it as actual. Taking
            // another one here would skip a join and read the wrong alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Comentasolicitud();
            o.setIdcomentasolicitud(rs.getInt(alias+".idcomentasolicitud"));
            // Columns are read by name, not by index. The index is only advanced by the six
            // columns of this table so the next DAO receives a matching starting position.
            index++;
            o.setIdsolicitud(rs.getLong(alias+".idsolicitud"));
            index++;
            o.setComentario(rs.getString(alias+".comentario"));
            index++;
            o.setComentadopor(rs.getInt(alias+".comentadopor"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                
                // The next DAO is obtained from the injector by class, so any DAO named in the
                // JoinBuilder must be bound there and implement GenericDao.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a log-only UPDATE that lists just the columns that differ between the stored row and
     * the new values. Nothing is executed here. It returns "" when nothing differs.
     */
    private String getShortUpdate(Comentasolicitud before, Comentasolicitud after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE th.comentasolicitud SET ";
        if (before.getIdcomentasolicitud() != after.getIdcomentasolicitud()) {
            temp += "idcomentasolicitud = ?, ";
            lista.add(after.getIdcomentasolicitud());
        }
        if (before.getIdsolicitud() != after.getIdsolicitud()) {
            temp += "idsolicitud = ?, ";
            lista.add(after.getIdsolicitud());
        }
        if (!Objects.equals(before.getComentario(), after.getComentario())) {
            temp += "comentario = ?, ";
            lista.add(after.getComentario());
        }
        if (before.getComentadopor() != after.getComentadopor()) {
            temp += "comentadopor = ?, ";
            lista.add(after.getComentadopor());
        }
        // The first branch covers a non-null stored date. The else branch covers a stored date
        // that is null while the new one is set. When both are null, no column is added.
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
        if (!temp.equals("UPDATE th.comentasolicitud SET ")) {
            // Drops the trailing ", " of the last column. For example, "...SET comentario = ?, "
            // becomes "...SET comentario = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcomentasolicitud = ?";
            lista.add(after.getIdcomentasolicitud());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
