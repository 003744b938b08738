package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Inventario_taller;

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
 * Clase para mapear el objeto inventario_taller contra la base de datos
 */
public class Inventario_tallerDao implements GenericDao<Inventario_taller>
{
    // Propiedades de la clase
    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";

    // Constantes para el acceso a la base de datos
    // Otiene el numero de registros en la tabla incluyendo la palabra where si trae filtros
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.inventario_taller";
    // Obtiene una lista de registros incluyendo la palabra where si trae filtros
    private static final String FIND_BY_BASE = "SELECT * FROM siat.inventario_taller";
    // Obtiene un registro basado en su llave primaria
    private static final String FIND_BY_ID = "SELECT * FROM siat.inventario_taller WHERE idinventario_taller = ? ";
    // Inserta registro
    private static final String INSERT = "INSERT INTO siat.inventario_taller VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    // Elimina registro
    private static final String DELETE = "DELETE FROM siat.inventario_taller WHERE idinventario_taller = ? ";
    // Actualiza regitro
    private static final String UPDATE = "UPDATE siat.inventario_taller SET folio = ?, tipo = ?, idoficina = ?, kilometraje = ?, combustibleaprox = ?, numnextel = ?, idoperador = ?, noeconomico = ?, idunidad = ?, idtipounidad = ?, observaciones = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ?, id_nextel_inventario = ?, clasificacion = ? WHERE idinventario_taller = ?";

    /**
     * Constructor para el objeto Dao
     *
     * @param persistencia
     * @param server
     */
    @Inject
    public Inventario_tallerDao(Persistencia persistencia, @Named("Server205") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene la ultima consulta en forma de String generada
     *
     * @return Regresa la ultima consulta para analizarla en caso de error
     */
    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Guarda un registro de Inventario_taller enviado en la base de datos
     *
     * @param o
     * @return Regresa el numero de registros insertados
     */
    @Override
    public long create(Inventario_taller o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // INSERT names no columns, so the 18 values must follow the table's column order, with
            // the key first and clasificacion last. Adding or reordering a column means changing
            // both the statement and this list.
            int i = 1;
            pp.setInt(i++, o.getIdinventario_taller());
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getTipo());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getKilometraje());
            pp.setString(i++, o.getCombustibleaprox());
            pp.setString(i++, o.getNumnextel());
            pp.setInt(i++, o.getIdoperador());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // A null fecha or hora is bound as SQL NULL. Otherwise only the millisecond value is
            // carried over into java.sql.Date or java.sql.Time.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getId_nextel_inventario());
            pp.setInt(i++, o.getClasificacion());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(Inventario_tallerDao.INSERT, pp.getParamLIst());
            // executeUpdate returns a row count, not a generated key, so a successful insert gives
            // 1. The value -1 only comes from the SQLException branch.
            long key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Este metodo actualiza un regitro de Inventario_taller.
     *
     * @param obj
     * @return Regresa el numero de registros afectados. Devuelve -1 si no se encontro el registro a editar o si ocurrio una excepcion.
     */
    @Override
    public int edit(Inventario_taller obj)
    {
        this.lastQuery = "";

        // The stored row is loaded first. If no row has that key, -1 is returned without touching
        // the table, the same value a failed update returns. The loaded copy is what
        // getShortUpdate compares against.
        Inventario_taller original = find(obj);

        if (original != null) {
            Inventario_taller o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(Inventario_tallerDao.UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // The 17 SET values are bound in the order of UPDATE, and the key is bound last to
                // the WHERE placeholder at position 18.
                int i = 1;
                pp.setString(i++, o.getFolio());
                pp.setInt(i++, o.getTipo());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getKilometraje());
                pp.setString(i++, o.getCombustibleaprox());
                pp.setString(i++, o.getNumnextel());
                pp.setInt(i++, o.getIdoperador());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getId_nextel_inventario());
                pp.setInt(i++, o.getClasificacion());
                pp.setInt(i++, o.getIdinventario_taller());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(Inventario_tallerDao.UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                if (key >= 0) {
                    // After the update runs, the logged text is cut down to the changed columns
                    // only. When nothing differs it becomes an empty string.
                    this.lastQuery = getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
     * Elimina un registro de Inventario_taller
     *
     * @param o
     * @return Regresa el numero de registros eliminados
     */
    @Override
    public int remove(Inventario_taller o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinventario_taller());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(Inventario_tallerDao.DELETE, pp.getParamLIst());
            // Returns 0 when no row has that key.
            int key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca un registro de Inventario_taller
     *
     * @param o
     * @return Regresa el registro de Inventario_taller encontrado
     */
    @Override
    public Inventario_taller find(Inventario_taller o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(Inventario_tallerDao.FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinventario_taller());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(Inventario_tallerDao.FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // A missing row gives null, and so does an SQLException, so null alone does not say
            // which of the two happened.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca una lista de elementos ModelMap basado en un CriteriaBuilder para filtrar los resultados y un JoinBuilder para definir la relaciones entre
     * tablas
     *
     * @param cb
     * @param jb
     * @return
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned and no
        // connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }

        this.lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Se agregan los criterios al PreparedStatement y resto del query
            if (cb == null) {
                // When there are no bound values, the criteria text is appended as is, so it must
                // carry its own WHERE or hold only a trailing clause. When there are values, "
                // WHERE " is inserted first. Example: criteria "estatus = ?" with values [5] gives
                // "... WHERE estatus = ?".
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            // Se agregan los valores en caso de existir
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values bind by position from 1 in list order and must match the ? marks
                        // in getPreparedCriteria one for one.
                        ps.setObject(i++, value);
                    }

                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }

            // Se ejecuta el query
            rs = ps.executeQuery();

            // Ciclo de todos los registros retornados por el query
            while (rs.next()) {
                // Each row gets a fresh iterator over the joins and starts at column index 1, so
                // every row is mapped from the first alias onward.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                // Procesar si se regreso un resultado valido
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            // Exception is caught, not only SQLException, because mapping can also raise
            // InstantiationException, IllegalAccessException or the RuntimeException for a join
            // without a dao. Any of them returns null rather than a partial list.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Finds a list of Inventario_taller values from a CriteriaBuilder enviado
     *
     * @param cb
     * @return Regresa una lista de los valores de Inventario_taller solicitados
     */
    @Override
    public List<Inventario_taller> findBy(CriteriaBuilder cb)
    {
        this.lastQuery = "";

        Inventario_taller o = null;
        List<Inventario_taller> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Se agregan los criterios al PreparedStatement y resto del query
            if (cb == null) {
                // A null CriteriaBuilder runs FIND_BY_BASE with no filter. The same WHERE rule as
                // the join version applies to the criteria text.
                ps = conn.prepareStatement(Inventario_tallerDao.FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(Inventario_tallerDao.FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(Inventario_tallerDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            // Se agregan los valores en caso de existir
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    this.lastQuery = DBUtils.getQueryFromprepareStatement(Inventario_tallerDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = Inventario_tallerDao.FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = Inventario_tallerDao.FIND_BY_BASE;
            }

            // Se ejecuta el query
            rs = ps.executeQuery();

            // Ciclo de todos los registros retornados por el query
            while (rs.next()) {
                o = getEntityFromRS(rs);

                // Procesar si se regreso un resultado valido
                if (o != null) {
                    list.add(o);
                }
            }
            
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo que obtiene todos los registros de la base de datos para la clase Inventario_taller
     *
     * @return Listado de todos los registros de Inventario_taller
     */
    @Override
    public List<Inventario_taller> findAll()
    {
        // Passing null runs the base SELECT with no WHERE, so every row comes back.
        return this.findBy(null);
    }

    /**
     * Obtiene el numero de registros de un Query SQL para poder paginar
     *
     * @param cb
     * @param query
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            // Se agregan los criterios al PreparedStatement y resto del query
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            // Se agregan los valores en caso de existir
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }

            // Se obtiene y regresa el total de registros
            rs = ps.executeQuery();

            // A query that yields no row leaves the count at 0. The value -1 is kept for an
            // SQLException.
            if (rs.next()) {
                // Only column 1 of the first row is read, so the query must put the total there.
                rows = rs.getInt(1);
            }
            
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene el numero de registros de Inventario_taller basado en un CriteriaBuilder
     *
     * @param cb
     * @return Regresa el numero de registros encontrados
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // GET_COUNT has no WHERE of its own, and the criteria are appended under the same rule as
        // in findBy.
        return getCount(cb, Inventario_tallerDao.GET_COUNT);
    }

    /**
     * Obtiene el numero de registros de Inventario_taller sin filtro
     *
     * @return Regresa el numero de registros encontrados
     */
    @Override
    public int getCount()
    {
        return getCount(null);
    }

    /**
     * Devuelve la fecha actual del sistema obtenida de la base de datos
     *
     * @return Regresa la fecha actual en formato Date
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // The time comes from the database server's clock, not from the JVM.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            
            return o;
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
     * Obtiene un objeto de tipo Inventario_taller basado en un ResultSet enviado
     *
     * @param rs
     * @return Regresa el objeto obtenido basado en el resultset
     * @throws java.sql.SQLException
     */
    @Override
    public Inventario_taller getEntityFromRS(ResultSet rs) throws SQLException
    {
        Inventario_taller o = null;
        
        // Validar que el resultset no sea nulo
        if (rs != null) {
            o = new Inventario_taller();
            // JDBC getInt returns 0 for SQL NULL, so a null integer column reads back as 0.
            // getString, getDate and getTime keep null.
            o.setIdinventario_taller(rs.getInt("idinventario_taller"));
            o.setFolio(rs.getString("folio"));
            o.setTipo(rs.getInt("tipo"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setKilometraje(rs.getString("kilometraje"));
            o.setCombustibleaprox(rs.getString("combustibleaprox"));
            o.setNumnextel(rs.getString("numnextel"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setId_nextel_inventario(rs.getInt("id_nextel_inventario"));
            o.setClasificacion(rs.getInt("clasificacion"));

            return o;
        }
        
        return null;
    }

    /**
     * Obtiene en elemento ModelMap basado en un ResultSet y un alias
     *
     * @param rs
     * @param index
     * @param join
     * @param actual
     * @return
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Inventario_taller o = null;

        // Validar que el resultset no sea nulo
        if (rs != null && join != null) {
            String alias = null;

            // The alias comes from the Join passed in by the previous dao. At the start of the
            // chain it comes from the first Join in the iterator. Columns are read by the label
            // alias.column, so the SELECT from the JoinBuilder must expose them under those names.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            // index advances once for each of the 18 columns, so the next dao receives the
            // position right after this table. Starting at 1, it hands on 19.
            o = new Inventario_taller();
            o.setIdinventario_taller(rs.getInt(alias+".idinventario_taller"));
            index++;
            o.setFolio(rs.getString(alias+".folio"));
            index++;
            o.setTipo(rs.getInt(alias+".tipo"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setKilometraje(rs.getString(alias+".kilometraje"));
            index++;
            o.setCombustibleaprox(rs.getString(alias+".combustibleaprox"));
            index++;
            o.setNumnextel(rs.getString(alias+".numnextel"));
            index++;
            o.setIdoperador(rs.getInt(alias+".idoperador"));
            index++;
            o.setNoeconomico(rs.getString(alias+".noeconomico"));
            index++;
            o.setIdunidad(rs.getInt(alias+".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
            index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;
            o.setHora(rs.getTime(alias+".hora"));
            index++;
            o.setId_nextel_inventario(rs.getInt(alias+".id_nextel_inventario"));
            index++;
            o.setClasificacion(rs.getInt(alias+".clasificacion"));
            index++;
            
            // Each remaining Join names the dao class for the next table. That dao is taken from
            // the injector and continues with the same iterator, so the joins are consumed in
            // order, one table per call.
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    // A Join without a dao class stops the whole mapping, and findBy turns this
                    // into a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                // Only the last dao in the chain creates the ModelMap. Every caller gets it back
                // and adds its own model under its alias, so the last table's model is added first
                // and the first table's last.
                mc = new ModelMap(new HashMap<>());
            }
            
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Crea un string basado en el contenido de dos objetos Inventario_taller para crear la consulta UPDATE cambiando solo los campos que cambiaron
     *
     * @param before
     * @param after
     * @return Regresa un string con la consulta incluyendo los valores de los campos modificados
     * @throws java.sql.SQLException
     */
    private String getShortUpdate(Inventario_taller before, Inventario_taller after) throws SQLException
    {
        // Builds a text listing only the columns whose values differ between the two objects. It
        // is used for logging and is never executed here.
        String temp = "UPDATE siat.inventario_taller SET ";
        ArrayList<Object> lista = new ArrayList<>();

        // When called from edit, before was loaded by the key in after, so this comparison finds
        // them equal there.
        if (before.getIdinventario_taller() != after.getIdinventario_taller()) {
            temp += "idinventario_taller = ?, ";
            lista.add(after.getIdinventario_taller());
        }

        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }

        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }

        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        if (!before.getKilometraje().equals(after.getKilometraje())) {
            temp += "kilometraje = ?, ";
            lista.add(after.getKilometraje());
        }

        if (!before.getCombustibleaprox().equals(after.getCombustibleaprox())) {
            temp += "combustibleaprox = ?, ";
            lista.add(after.getCombustibleaprox());
        }

        if (!before.getNumnextel().equals(after.getNumnextel())) {
            temp += "numnextel = ?, ";
            lista.add(after.getNumnextel());
        }

        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }

        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }

        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }

        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }

        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // A date counts as changed when before is set and differs, including when after is null,
        // or when exactly one side is null. Two nulls count as unchanged. Example: before null and
        // after set goes through the second branch.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }

        // Same rule as fecha: exactly one null, or a set before that differs, marks hora as
        // changed, and two nulls do not.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }

        if (before.getId_nextel_inventario() != after.getId_nextel_inventario()) {
            temp += "id_nextel_inventario = ?, ";
            lista.add(after.getId_nextel_inventario());
        }

        if (before.getClasificacion() != after.getClasificacion()) {
            temp += "clasificacion = ?, ";
            lista.add(after.getClasificacion());
        }

        // The text still equals the bare prefix only when no column was appended.
        if (!temp.equals("UPDATE siat.inventario_taller SET ")) {
            // Drops the trailing ", " left by the last column, so "SET folio = ?, " becomes "SET
            // folio = ?" before the key condition is added. The key value goes last to match that
            // final placeholder.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idinventario_taller = ?";
            lista.add(after.getIdinventario_taller());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // With no changed column the result is an empty string, which edit stores as lastQuery.
        return "";
    }
}
