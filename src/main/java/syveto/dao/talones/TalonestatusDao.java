package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talonestatus;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Esta clase permite relizar las operaciones básicas de la tabla talonestatus con la base de datos CRUD - SELECT - INSERT - UPDATE - DELETE
 * 
 */
@SuppressWarnings({ "CallToPrintStackTrace", "ConvertToStringSwitch", "CallToThreadDumpStack" })
public class TalonestatusDao implements GenericDao<Talonestatus>
{
    protected  Persistencia     persistencia;
    protected  String           server;
    // This holds the text of the last statement, with its values filled in, for logging. Each
    // operation resets it to an empty string before it starts.
    protected  String           lastQuery                                 = "";
    private final static String GET_COUNT                                 = "SELECT COUNT(*) FROM talones.talonestatus";
    private final static String FIND_BY_BASE                              = "SELECT * FROM talones.talonestatus";
    private final static String FIND_BY_ID                                = "SELECT * FROM talones.talonestatus WHERE cla_talon = ? ";
    // Values are bound by position with no column list, so the table's column order must be
    // cla_talon, idstatus, fecha, hora, idoficina, idpersonal, observaciones, the same order
    // create binds them in. Adding or reordering a column in the table breaks this insert.
    private final static String INSERT                                    = "INSERT INTO talones.talonestatus VALUES (?,?,?,?,?,?,?)";
    private final static String DELETE                                    = "DELETE FROM talones.talonestatus WHERE cla_talon = ? ";
    // The key cla_talon is the last placeholder, so edit binds it after the six data columns.
    private final static String UPDATE                                    = "UPDATE talones.talonestatus SET idstatus = ?, fecha = ?, hora = ?, idoficina = ?, idpersonal = ?, observaciones = ? WHERE cla_talon = ?";

    /**
     * Constructor de la clase
     * 
     * @param persistencia Inicia el acceso a la base de datos.
     * @param server Determina que base se usará para las consultas SQL.
     */
    @Inject
    public TalonestatusDao(Persistencia persistencia, @Named("Server23")  String server)
    {
        // The server name, bound as "Server23" by the injector, is passed to persistencia.connect
        // on every call to pick the database.
        this.persistencia = persistencia;
        this.server       = server;
    }
    
    /**
     * Método getter
     * 
     * @return Regresa el último query ejecutado.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Este método lleva todos los valores y los agrega en la base de datos
     * 
     * @param entity Objeto que se agregará.
     * @return Número de registros insertados o en error el código -1.
     * @see GenericDao#create (Object)
     */
    @Override
    public long create(Talonestatus entity)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Every method opens its own connection and closes it in finally. A find and an update in
        // edit therefore do not share a connection.
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int paramIndex = 1;
            pp.setString(paramIndex++, entity.getCla_talon());
            pp.setInt(paramIndex++, entity.getIdstatus());
            // A null date or time is bound as SQL NULL. Otherwise only the millisecond value of
            // the java.util.Date is carried over.
            pp.setDate(paramIndex++, entity.getFecha() != null ? new java.sql.Date(entity.getFecha().getTime()) : null);
            pp.setTime(paramIndex++, entity.getHora() != null ? new java.sql.Time(entity.getHora().getTime()) : null);
            pp.setString(paramIndex++, entity.getIdoficina());
            pp.setInt(paramIndex++, entity.getIdpersonal());
            pp.setString(paramIndex++, entity.getObservaciones());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of rows inserted, not a generated key. A single
            // VALUES row gives 1.
            long key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            // The logged query is whatever lastQuery held when the failure happened. It is empty
            // if the failure came before the statement text was built.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Este método actualiza los datos en la base de datos a partir del id
     * 
     * @param obj Objeto con los datos que se guardara.
     * @return Número de registros actualizados o, si no existe el registro o hay error, el código -1.
     * @see GenericDao#edit(Object)
     */
    @Override
    public int edit(Talonestatus obj)
    {
        lastQuery = "";
        // The current row is read first. It decides whether the update runs at all, and it is the
        // baseline that getShortUpdate compares against. find resets lastQuery, so lastQuery is
        // only set after this call.
        Talonestatus original = this.find(obj);
        // When no row has this key, the method returns -1 without opening a connection.
        if (original!=null) {
            Talonestatus entity = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int paramIndex = 1;
                pp.setInt(paramIndex++, entity.getIdstatus());
                pp.setDate(paramIndex++, entity.getFecha() != null ? new java.sql.Date(entity.getFecha().getTime()) : null);
                pp.setTime(paramIndex++, entity.getHora() != null ? new java.sql.Time(entity.getHora().getTime()) : null);
                pp.setString(paramIndex++, entity.getIdoficina());
                pp.setInt(paramIndex++, entity.getIdpersonal());
                pp.setString(paramIndex++, entity.getObservaciones());
                pp.setString(paramIndex++, entity.getCla_talon());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key >= 0) {
                    // executeUpdate returns zero or more on success, so lastQuery is replaced by
                    // the shorter update that lists only the changed columns. When nothing changed
                    // it becomes an empty string.
                    lastQuery = this.getShortUpdate(original, entity);
                }
                return key;
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Este método elimina un registro de la base de datos.
     * 
     * @param entity Objeto cuyo atributo clave contiene el valor a eliminar.
     * @return Número de registros eliminados o en error el código -1.
     * @see GenericDao#remove(Object)
     */
    @Override
    public int remove(Talonestatus entity)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int paramIndex = 1;
            pp.setString(paramIndex++, entity.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Este método consulta y regresa un objeto con los datos que encuentre en la base de datos con el id pasado como parámetro.
     * 
     * @param entity Objeto vacío con el dato ID listo para hacer la consulta.
     * @return Objeto con los datos del registro del cual se obtuvo su ID o en caso de no exisitir o error regresa Null.
     * @see GenericDao#find(Object)
     */
    @Override
    public Talonestatus find(Talonestatus entity)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int paramIndex = 1;
            pp.setString(paramIndex++, entity.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Only the first matching row is mapped. Any further rows with the same cla_talon are
            // ignored.
            entity = this.getEntityFromRS(rs);
            return entity;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Este método regresa una lista de los resultados que encuentre a partir de la consultas armadas con los criterios pasados.
     * 
     * @param cb Se encarga de armar la consulta en SQL con los parámetros pasados en las condiciones.
     * @param jb Clase encargada de armar la parte de los joins en la consulta SQL.
     * @return Una lista de objetos ModelMap que son mapas que representan un registro con las tablas del join anexadas. 
     * Si no se pasa JoinBuilder regresa una lista vacía; en caso de error regresa null.
     * @see GenericDao#findBy(CriteriaBuilder, JoinBuilder)
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // With no JoinBuilder there is no query to run, so an empty list is returned before a
        // connection is opened.
        if (jb==null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int paramIndex = 1;
            if (cb!=null) {
                if(cb.getValuesList()!=null) {
                    // Placeholders are bound in the order of the values list. That order must
                    // match the order of the "?" marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(paramIndex++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                mm  = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm!=null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Este método regresa una lista de los resultados que encuentre a partir de la consultas armadas con los criterios pasados.
     * 
     * @param cb Se encarga de armar la consulta en SQL con los parámetros pasados en las condiciones.
     * @return Una lista de objetos de la clase del DAO que contiene en contenido obtenido de las consultas a la base de datos.
     * Si no encuentra información regresa una lista vacía; en caso de error regresa null.
     * @see GenericDao#findBy(CriteriaBuilder)
     */
    @Override
    public List<Talonestatus> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Talonestatus entity = null;
        List<Talonestatus> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // A null CriteriaBuilder runs the base SELECT over the whole table. findAll relies on
            // this.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int paramIndex = 1;
            if (cb!=null) {
                if(cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(paramIndex++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                entity = this.getEntityFromRS(rs);
                if (entity!=null)
                    list.add(entity);
            }
            return list;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Este método regresa todos los registros que encuentre en la tabla.
     * 
     * @return Una lista de objetos de la clase del DAO que contiene en contenido obtenido de las consultas a la base de datos.
     * Si no encuentra información regresa una lista vacía; en caso de error regresa null.
     * @see GenericDao#findAll()
     */
    @Override
    public List<Talonestatus> findAll() {
        return findBy(null);
    }
    
    /**
     * Este método lleva el total de registros que encuentre en la base de datos a partir de la consultas armadas con los criterios pasados.
     * 
     * @param cb Se encarga de armar la consulta en SQL con los parámetros pasados en las condiciones.
     * @param query Consulta de conteo base a la que se agregan las condiciones.
     * @return El total de registros que encontró en la base atendiendo d las condiciones. Si no encuentra nada regresa 0; en caso de error regresa -1.
     * @see GenericDao#getCount (CriteriaBuilder, String)
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            } else {
                // The query text is used as the base and the criteria are appended to it, so it
                // must be a statement that still accepts a WHERE or the appended text.
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int paramIndex = 1;
            if (cb!=null) {
                if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(paramIndex++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // A query that returns no row leaves the count at 0. A failure returns -1, so callers
            // can tell the two apart.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Este método lleva el total de registros que encuentre en la base de datos a partir de la consultas armadas con los criterios pasados.
     * 
     * @param cb Se encarga de armar la consulta en SQL con los parámetros pasados en las condiciones.
     * @return El total de registros que encontró en la base atendiendo d las condiciones. Si no encuentra nada regresa 0; en caso de error regresa -1.
     * @see GenericDao#getCount (CriteriaBuilder)
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // Counts go through the same criteria handling as findBy, with the table's COUNT(*) as the
        // base query.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Este método lleva el total de registros que encuentre en la base de datos.
     * 
     * @return El total de registros que encontró en la tabla. Si no encuentra nada regresa 0; en caso de error regresa -1.
     * @see GenericDao#getCount ()
     */
    @Override
    public int getCount()
    {
        return this.getCount(null);
    }

    /**
     * Este método permite obtener el timestamp del servidor para poder tener una fecha exacta del servidor.
     * 
     * @return Regresa la fecha actual del servidor de la base de datos.
     * @see GenericDao#getCurrentDate ()
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The time comes from the database server's clock, not the JVM's. This method does not
        // change lastQuery.
        String sqlCurrentDate = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(sqlCurrentDate);
            rs = ps.executeQuery();
            if (rs.next()) {
                // java.sql.Timestamp is a subclass of java.util.Date, so it is returned directly.
                java.util.Date date = rs.getTimestamp(1);
                return date;
            }
            return null;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , sqlCurrentDate, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Este método permite tranformar un registro de la base de datos a un objeto de la clase DAO.
     * 
     * @param rs  Los datos a ser cargados en el objeto.
     * @return Un objeto de la clase del DAO que con los acttributos cargados con los valores del registro.
     * @see GenericDao#getEntityFromRS (ResultSet)
     */
    @Override
    public Talonestatus getEntityFromRS(ResultSet rs) throws SQLException
    {
        // This reads the row the cursor is on, so the caller must already have called next(). The
        // JDBC getInt returns 0 for SQL NULL in idstatus and idpersonal.
        Talonestatus entity = null;
        if (rs!=null) {
            entity = new Talonestatus();
            entity.setCla_talon(rs.getString("cla_talon"));
            entity.setIdstatus(rs.getInt("idstatus"));
            entity.setFecha(rs.getDate("fecha"));
            entity.setHora(rs.getTime("hora"));
            entity.setIdoficina(rs.getString("idoficina"));
            entity.setIdpersonal(rs.getInt("idpersonal"));
            entity.setObservaciones(rs.getString("observaciones"));
        } else {
            return null;
        }
        return entity;
    }
    

    /**
     * Este método convierte un map con los alias de las variables cargadas con el registro que le corresponde.
     * 
     * @param rs Registro con la información del query.
     * @param index Indica en que posición del registro empezará a tomar los datos.
     * @param join Iterator para poder hacer la búsqueda de los siguientes joins.
     * @param actual Join actual que se está pasando del join, null indica que es el primer join.
     * @return Un map con un alias de la tabla en donde están todos los datos del registro a ser convertidos posteriormente en modelos.
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @see GenericDao#getMapFromRS (ResultSet, int, Iterator, Join)
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
    throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Talonestatus entity = null;
        if (rs!=null && join!=null) {
            String alias = null;
            // A null actual means this is the first table. In that case its alias is taken from
            // the first join in the iterator, and that advances the iterator before the loop below
            // looks for the next join.
            if (actual!=null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join joinItem = join.next();
                alias = joinItem.getAlias();
            }
            entity = new Talonestatus();
            entity.setCla_talon(
                rs.getString(alias+"."+"cla_talon"));
            // The columns are read by the label alias.column, not by position. The index only
            // moves past this table's seven columns, so the next DAO receives the position that
            // follows them.
            index++;
            entity.setIdstatus(
                rs.getInt(alias+"."+"idstatus"));
            index++;
            entity.setFecha(
                rs.getDate(alias+"."+"fecha"));
            index++;
            entity.setHora(
                rs.getTime(alias+"."+"hora"));
            index++;
            entity.setIdoficina(
                rs.getString(alias+"."+"idoficina"));
            index++;
            entity.setIdpersonal(
                rs.getInt(alias+"."+"idpersonal"));
            index++;
            entity.setObservaciones(
                rs.getString(alias+"."+"observaciones"));
            index++;
            if(join.hasNext()) {
                Join joinItem = join.next();
                // Every join after the first must name a DAO class, or the whole call fails.
                if (joinItem.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // Each later join names its own DAO class, which is taken from the injector. It
                // gets the same iterator, so the recursion walks the join list once, from the
                // first table to the last.
                GenericDao dao = InjectorContainer.getInject().getInstance((Class<GenericDao>) joinItem.getDao());
                // The map is created at the end of the chain. Each level adds its own model as the
                // recursion returns, so the map holds one model per alias.
                mc = dao.getMapFromRS(rs, index, join, joinItem);
            } else {
                mc = new ModelMap(new HashMap());
            }
            // The model is added after the recursive call returns. The root table's entity is
            // therefore the last one added to the map.
            mc.addModel(alias, entity);
        }
        return mc;
    }

    /**
     * Metodo encargado de obtener los campos que han cambiado al actualizar.
     * En base a los campos anteriores y nuevos arma automaticamente un update de cada columna que haya cambiado.
     * 
     * @param before Campos antes de la modificación.
     * @param after Campos después de la modificación.
     * @return El update formado con los campos del objeto con la consulta ya formada.
     */
    private String getShortUpdate(Talonestatus before, Talonestatus after)
    throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.talonestatus SET ";
        if(!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(before.getIdstatus()!=after.getIdstatus()) {
            temp += "idstatus = ?, ";
            lista.add(after.getIdstatus());
        }
        // This branch covers a non-null old date that differs from the new one. The else-if covers
        // exactly one side being null. When both are null nothing is written.
        if(before.getFecha()!=null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if(before.getFecha()!=after.getFecha() && (before.getFecha()==null || after.getFecha()==null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getHora()!=null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if(before.getHora()!=after.getHora() && (before.getHora()==null || after.getHora()==null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if(!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // Every changed column adds "col = ?, " to the text. The trailing two characters are cut
        // and the key condition is appended. For example, if only idstatus changed, the result is
        // "UPDATE talones.talonestatus SET idstatus = ? WHERE cla_talon = ?" with the values [new
        // idstatus, cla_talon].
        if (!temp.equals("UPDATE talones.talonestatus SET ")) {
            temp = temp.substring(0, temp.length()-2);
            
            temp += " WHERE cla_talon = ?";
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column differed between before and after.
        return "";
    }
}
